package app.webview2;

import android.view.View;

import app.common.AndroidUtils;

import com.lannevik.dssl.R;
import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the no-internet layout once the network is back, otherwise shows the no-internet message again.
 */
public final class WebViewRetryClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
        // Connectivity is checked at click time. The layout stays visible until a retry finds a
        // network.
        if (AndroidUtils.isNetworkConnected(webViewActivity)) {
            // The event is tracked only on success, so "close" events count retries that actually
            // removed the layout.
            webViewActivity.trackNoInternet("close");
            // Hidden with GONE, so the layout also frees its space.
            webViewActivity._$_findCachedViewById(R.id.noInternetLayout).setVisibility(View.GONE);
        } else {
            String string = webViewActivity.getString(R.string.no_internet_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_message)");
            AndroidUtils.showCenteredToast(webViewActivity, string);
        }
    }

    public WebViewRetryClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

}
