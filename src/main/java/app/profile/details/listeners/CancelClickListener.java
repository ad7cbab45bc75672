/*
 * Click handler that reports "cancel" through trackSignOutView on StudentDetailsActivity and then
 * calls dismissProgress. Tracking comes first, so the event is recorded before anything is
 * dismissed.
 */
package app.profile.details.listeners;

import android.view.View;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;

    public CancelClickListener(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        studentDetailsActivity.trackSignOutView("cancel");
        studentDetailsActivity.dismissProgress();
    }
}
