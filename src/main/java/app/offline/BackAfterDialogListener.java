/*
 * Closes the no-internet dialog and goes back, but only once the network is connected again; a tap
 * while still offline does nothing.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.common.AndroidUtils;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class BackAfterDialogListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public BackAfterDialogListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (AndroidUtils.isNetworkConnected(activity)) {
            AppCompatDialog dialog2 = activity.noInternetDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            // Clearing the field after dismissing means the activity no longer holds the closed
            // dialog.
            activity.noInternetDialog = null;
            // Back navigation happens only after the dialog has been dismissed.
            activity.onBackPressed();
        }
    }
}
