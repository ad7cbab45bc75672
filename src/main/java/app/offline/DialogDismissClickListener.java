/*
 * Closes the confirmation activity's bottom sheet if one is open and clears the activity's
 * reference to it. A click when no sheet is held only sets the field to null again.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public DialogDismissClickListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatDialog dialog = activity.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the field keeps a dismissed dialog from being dismissed again on a later click.
        activity.bottomSheetDialog = null;
    }
}
