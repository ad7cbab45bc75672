/*
 * Closes the response dialog the activity holds, if there is one, and clears the activity's
 * reference so the closed dialog is no longer held.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public DialogDismissListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog dialog2 = activity.responseDialog;
        // The null check covers taps made after the dialog has already been dismissed and cleared.
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        activity.responseDialog = null;
    }
}
