/*
 * Click listener that records a "settings" no-internet event and then opens the wireless settings
 * screen, with the general settings screen as fallback.
 */
package app.webview2;

import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the wireless settings, falling back to the general settings screen.
 */
public final class WebViewSettingsClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        WebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.trackNoInternet("settings");
        try {
            activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        } catch (Exception e) {
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }

    public WebViewSettingsClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

}
