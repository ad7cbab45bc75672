/*
 * Forwards a tap on a sample test row to the adapter's TestActionListener with that test's
 * practice assignment id, passing an empty string when the test has no id so the listener always
 * gets a non-null value.
 */
package app.practicetest.ui;

import android.view.View;

import com.lannevik.dssl.practice_test.Test;

import kotlin.jvm.internal.Intrinsics;

public final class SampleTestClickListener implements View.OnClickListener {
    public final PracticeTestAdapter.TestActionListener listener;
    public final Test test;

    public SampleTestClickListener(PracticeTestAdapter.TestActionListener testActionListener, Test test2) {
        this.listener = testActionListener;
        this.test = test2;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestAdapter.TestActionListener testActionListener = this.listener;
        Test test2 = this.test;
        Intrinsics.checkNotNullParameter(testActionListener, "$listener");
        Intrinsics.checkNotNullParameter(test2, "$test");
        // The id is read at click time from the Test captured at construction.
        String practice_assignment_id = test2.getPractice_assignment_id();
        if (practice_assignment_id == null) {
            practice_assignment_id = "";
        }
        testActionListener.onTestIdSelected(practice_assignment_id);
    }
}
