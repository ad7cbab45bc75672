/*
 * Handles the profile screen's back control by logging a low-priority click event tagged
 * "profile". It then runs the activity's normal back handling.
 */
package app.profile.details.listeners;

import android.view.View;

import app.stats.StatsPriority;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackButtonClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;

    public BackButtonClickListener(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        // The event is logged before onBackPressed, which may finish the activity.
        studentDetailsActivity.sendAnalyticsEvent(1620950L, StatsPriority.LOW, "click", "back_button_click_native", "", "profile");
        studentDetailsActivity.onBackPressed();
    }
}
