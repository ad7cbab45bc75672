/*
 * Closes the no-internet dialog and goes back, but only when a network is connected. Offline, the
 * click does nothing and the dialog stays up.
 */
package app.profile.whatsapp;

import android.view.View;

import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import androidx.appcompat.app.AppCompatDialog;

import app.common.AndroidUtils;

public final class WhatsAppCancelClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppCancelClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AndroidUtils.isNetworkConnected(activity)) {
            AppCompatDialog dialog = activity.noInternetDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The field is reset so the activity no longer holds the dismissed dialog.
            activity.noInternetDialog = null;
            activity.onBackPressed();
        }
    }
}
