package app.webview2;

import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the certificate the web view activity has stored, on the UI thread.
 */
public final class WebViewReloader implements Runnable {

    public final WebViewActivity activity;

    /**
     * This wraps the activity so its certificate save can be scheduled as a Runnable.
     */
    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.saveCertificate();
    }

     public WebViewReloader(WebViewActivity activity) {
        this.activity = activity;
    }

}
