/*
 * Runnable that opens the Play Store listing for the app's own package through a VIEW intent,
 * started from the activity captured at construction. If no installed app can handle the link, the
 * ActivityNotFoundException is logged and the user stays on the current screen.
 */
package app.webview2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Opens the app's Play Store page so the user can update it; logs when no activity can handle it.
 */
public final class WebViewPlayStoreOpener implements Runnable {

    public final WebViewActivity activity;

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The id comes from the application context's package name, so the link follows
            // whatever package the app is installed as.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Timber.e("Unable to update from playstore manually", new Object[0]);
            Timber.e(e);
        }
    }


    public WebViewPlayStoreOpener(WebViewActivity activity) {
        this.activity = activity;
    }

}
