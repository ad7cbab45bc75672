/*
 * Closes the no-internet dialog when its close control is clicked, then leaves the screen by going
 * back if the device is still offline.
 */
package app.profile.whatsapp;

import android.view.View;

import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import androidx.appcompat.app.AppCompatDialog;

import app.common.AndroidUtils;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public DialogCloseClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = activity.noInternetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when it was already null, so later checks of the field find no dialog.
        activity.noInternetDialog = null;
        if (!AndroidUtils.isNetworkConnected(activity)) {
            activity.onBackPressed();
        }
    }
}
