/*
 * Forwards a tap on a practice test's start control to TestActionListener.onTestAction with the
 * practice-test link type, the captured test and "start".
 */
package app.practicetest.ui;

import android.view.View;

import app.webview.WebLinkType;

import com.lannevik.dssl.practice_test.Test;

import kotlin.jvm.internal.Intrinsics;

public final class StartClickListener implements View.OnClickListener {
    public final PracticeTestAdapter.TestActionListener listener;
    public final Test test;

    public StartClickListener(PracticeTestAdapter.TestActionListener testActionListener, Test test) {
        this.listener = testActionListener;
        this.test = test;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestAdapter.TestActionListener testActionListener = this.listener;
        Test test = this.test;
        // The captured references are null-checked only when a click arrives, not at construction.
        Intrinsics.checkNotNullParameter(testActionListener, "$listener");
        Intrinsics.checkNotNullParameter(test, "$test");
        testActionListener.onTestAction(WebLinkType.PRACTICE_TEST, test, "start");
    }
}
