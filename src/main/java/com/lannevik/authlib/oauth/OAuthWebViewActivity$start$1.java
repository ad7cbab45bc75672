package com.lannevik.authlib.oauth;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;

/**
 * Watches WebView navigations for the end of the login flow and returns the result to the calling
 * app.
 */
public final class OAuthWebViewActivity$start$1 extends WebViewClient {
    public final OAuthWebViewActivity this$0;
    public final AuthorizationRequest $request;

    public OAuthWebViewActivity$start$1(OAuthWebViewActivity activity, AuthorizationRequest request) {
        this.this$0 = activity;
        this.$request = request;
    }

    /**
     * Returns true only when the URL ended the flow. A redirect to the app scheme gives RESULT_OK
     * (-1) with the response, and the error fallback path gives RESULT_CANCELED (0) with the
     * error. Anything else, or null, loads normally.
     */
    public final boolean handleRedirectUrl(String stringedUri) {
        if (stringedUri == null) {
            return false;
        }
        if (StringsKt.startsWith(stringedUri, "com.lannevik.auth", false)) {
            Intent intent = OAuthWebViewActivity._access$getAuthorizationResponseIntent(this.this$0, this.$request, stringedUri);
            this.this$0.setResult(-1, intent);
        } else if (StringsKt.contains(stringedUri, "oauth2/fallbacks/error", false)) {
            OAuthWebViewActivity oAuthWebViewActivity = this.this$0;
            Uri parse = Uri.parse(stringedUri);
            Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(stringedUri)");
            Intent intent = OAuthWebViewActivity.access$getAuthorizationExceptionIntent(oAuthWebViewActivity, parse);
            this.this$0.setResult(0, intent);
        } else {
            return false;
        }
        this.this$0.finish();
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d("OAuthWebViewActivity", new StringBuilder("error: ").append(errorCode).append(" (").append(description != null ? description : "UNKNOWN").append(')').toString());
        // Connection-level failures end the flow with a general error result
        if (errorCode == -11 || errorCode == -2 || errorCode == -8 || errorCode == -7 || errorCode == -6) {
            this.this$0.setResult(0, AuthorizationException.GeneralErrors.NETWORK_ERROR.toIntent());
            this.this$0.finish();
        }
        // Other error codes are only logged, and the page stays open.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri initiateUri;
        String urlString = null;
        // On API 24+ redirects are handled here. The String overload skips handling there, so a
        // URL is not handled twice if super forwards it.
        if (Build.VERSION.SDK_INT >= 24) {
            if (request != null) {
                initiateUri = request.getUrl();
            } else {
                initiateUri = null;
            }
            if (initiateUri != null) {
                urlString = initiateUri.toString();
            }
            if (handleRedirectUrl(urlString)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Below API 24 only this overload sees the URL, so redirects are handled here.
        if (Build.VERSION.SDK_INT >= 24 || !handleRedirectUrl(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
}
