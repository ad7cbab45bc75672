/*
 * Dialog cancel callback that does the same as CancelClickListener but reports "close" to
 * trackSignOutView before calling dismissProgress. This keeps a dialog closed by cancellation,
 * such as the back key on a cancelable dialog, apart from an explicit cancel tap.
 */
package app.profile.details.listeners;

import android.content.DialogInterface;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final StudentDetailsActivity activity;

    public CancelDialogListener(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        studentDetailsActivity.trackSignOutView("close");
        studentDetailsActivity.dismissProgress();
    }
}
