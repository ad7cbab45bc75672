/*
 * Opens the system Wi-Fi settings on click, with general settings as a fallback.
 */
package app.profile.whatsapp;

import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

public final class WhatsAppWifiClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppWifiClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the Wi-Fi
            // settings action, and the catch then opens general settings; an error from that
            // second call is not caught.
            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (Exception e) {
            // Fall back to the general settings screen
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }
}
