/*
 * Closes the no-internet dialog and clears the activity's reference to it. It then goes back only
 * if the device is still offline; when the connection has returned, the user stays on the current
 * screen.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.common.AndroidUtils;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class RetryDialogCloseListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public RetryDialogCloseListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog dialog2 = activity.noInternetDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        activity.noInternetDialog = null;
        // The check runs after the dismissal, so the dialog is closed in both cases.
        if (!AndroidUtils.isNetworkConnected(activity)) {
            activity.onBackPressed();
        }
    }
}
