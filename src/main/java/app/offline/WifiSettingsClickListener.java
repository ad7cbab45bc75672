/*
 * Opens the system Wi-Fi settings screen. If starting that screen throws, for instance when no
 * activity handles the Wi-Fi settings action, it opens the general settings screen instead. No
 * state changes; the activity is used only to start the settings screen.
 */
package app.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public WifiSettingsClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (Exception e) {
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }
}
