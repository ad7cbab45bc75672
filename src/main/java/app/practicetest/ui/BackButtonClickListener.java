/*
 * Records a low-priority click event through the activity and then runs the activity's back
 * handling, so the event is sent before the screen can close.
 */
package app.practicetest.ui;

import android.view.View;

import app.stats.StatsPriority;

import com.lannevik.dssl.practice_test.PracticeTestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackButtonClickListener implements View.OnClickListener {
    public final PracticeTestActivity activity;

    public BackButtonClickListener(PracticeTestActivity practiceTestActivity) {
        this.activity = practiceTestActivity;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestActivity practiceTestActivity = this.activity;
        Intrinsics.checkNotNullParameter(practiceTestActivity, "this$0");
        // The event is sent first because onBackPressed may finish the activity.
        practiceTestActivity.trackEvent(1620950L, StatsPriority.LOW, "click", "back_button_click_native", "list_of_sample_test", "", "", "");
        practiceTestActivity.onBackPressed();
    }
}
