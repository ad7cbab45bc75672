/*
 * Opens the device's Wi-Fi settings from the no-internet screen after recording a "settings"
 * click. If starting that intent throws, for example because no activity handles it, the listener
 * opens the general settings screen instead.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.NoInternetActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WifiSettingsListener implements View.OnClickListener {
    public final NoInternetActivity activity;

    public WifiSettingsListener(NoInternetActivity noInternetActivity) {
        this.activity = noInternetActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoInternetActivity noInternetActivity = this.activity;
        Intrinsics.checkNotNullParameter(noInternetActivity, "this$0");
        // The click is tracked before either intent is tried, so it is recorded whichever screen
        // opens.
        noInternetActivity.trackClick("settings");
        try {
            noInternetActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (Exception e) {
            noInternetActivity.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }
}
