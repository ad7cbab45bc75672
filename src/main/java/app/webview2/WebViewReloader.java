package app.webview2;

import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the web view activity's page.
 */
public final class WebViewReloader implements Runnable {

    public final WebViewActivity activity;

    /**
     * This wraps the activity so its reload can be scheduled as a Runnable.
     */
    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        int noFlags = WebViewActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.reload();
    }

     public WebViewReloader(WebViewActivity activity) {
        this.activity = activity;
    }

}
