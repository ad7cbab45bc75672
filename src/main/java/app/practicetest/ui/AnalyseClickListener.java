/*
 * Turns a tap on a practice test's analysis control into a call to the adapter's
 * TestActionListener. It passes the analysis link type, the test fixed at construction and the
 * action string "analyse".
 */
package app.practicetest.ui;

import android.view.View;

import app.webview.WebLinkType;

import com.lannevik.dssl.practice_test.Test;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyseClickListener implements View.OnClickListener {
    public final PracticeTestAdapter.TestActionListener listener;
    public final Test test;

    public AnalyseClickListener(PracticeTestAdapter.TestActionListener testActionListener, Test test) {
        this.listener = testActionListener;
        this.test = test;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestAdapter.TestActionListener testActionListener = this.listener;
        Test test = this.test;
        // Both captured fields are checked when the tap arrives, so a null given to the
        // constructor throws only on the click.
        Intrinsics.checkNotNullParameter(testActionListener, "$listener");
        Intrinsics.checkNotNullParameter(test, "$test");
        testActionListener.onTestAction(WebLinkType.PRACTICE_TEST_ANALYSIS, test, "analyse");
    }
}
