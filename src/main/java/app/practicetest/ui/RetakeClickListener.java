/*
 * Forwards a tap to TestActionListener.onTestAction with the practice-test link type, the captured
 * test and "retake". It differs from StartClickListener only in that action string.
 */
package app.practicetest.ui;

import android.view.View;

import app.webview.WebLinkType;

import com.lannevik.dssl.practice_test.Test;

import kotlin.jvm.internal.Intrinsics;

public final class RetakeClickListener implements View.OnClickListener {
    public final PracticeTestAdapter.TestActionListener listener;
    public final Test test;

    public RetakeClickListener(PracticeTestAdapter.TestActionListener testActionListener, Test test) {
        this.listener = testActionListener;
        this.test = test;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestAdapter.TestActionListener testActionListener = this.listener;
        Test test = this.test;
        // A null listener or test given at construction throws here, on the click, not when the
        // listener is built.
        Intrinsics.checkNotNullParameter(testActionListener, "$listener");
        Intrinsics.checkNotNullParameter(test, "$test");
        testActionListener.onTestAction(WebLinkType.PRACTICE_TEST, test, "retake");
    }
}
