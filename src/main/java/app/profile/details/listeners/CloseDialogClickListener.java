/*
 * Handles the close icon on the sign-out confirmation sheet. It records a "close" sign-out
 * tracking event on the activity, then calls its dismissProgress.
 */
package app.profile.details.listeners;

import android.view.View;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;

    public CloseDialogClickListener(final StudentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity activity = this.activity;
        activity.trackSignOutView("close");
        activity.dismissProgress();
    }
}
