/*
 * Watches the login WebView for the end of the flow and turns it into an activity result. When an
 * attempted URL has the app scheme, it becomes a RESULT_OK response intent. A URL containing the
 * error fallback path becomes a RESULT_CANCELED exception intent. Listed connection-level load
 * errors become a network-error result. Each of these finishes the activity. The two
 * shouldOverrideUrlLoading overloads share handleRedirectUrl, and an SDK-level check keeps a URL
 * from being handled twice.
 */
package com.lannevik.authlib.oauth;

import android.annotation.TargetApi;
import android.app.Activity;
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

public final class OAuthWebViewClient extends WebViewClient {
    /**
     * The activity that receives setResult and finish.
     */
    public final OAuthWebViewActivity activity;
    /**
     * The request the response is built against, so the parsed response carries that request.
     */
    public final AuthorizationRequest request;

    public OAuthWebViewClient(OAuthWebViewActivity activity, AuthorizationRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Returns true only when the URL ended the flow. A redirect to the app scheme gives RESULT_OK
     * with the response, and the error fallback path gives RESULT_CANCELED with the error. Anything else, or null, loads normally.
     */
    public final boolean handleRedirectUrl(String stringedUri) {
        if (stringedUri == null) {
            return false;
        }
        // A case-sensitive prefix test: "com.lannevik.auth:/oauth2_callback?code=…" matches, while
        // "COM.LANNEVIK.AUTH:…" does not.
        if (StringsKt.startsWith(stringedUri, "com.lannevik.auth", false)) {
            Intent intent = OAuthWebViewActivity.getAuthorizationResponseIntent(this.activity, this.request, stringedUri);
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else if (StringsKt.contains(stringedUri, "oauth2/fallbacks/error", false)) {
                        Uri parse = Uri.parse(stringedUri);
            Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(stringedUri)");
            Intent intent = OAuthWebViewActivity.getAuthorizationExceptionIntent(this.activity, parse);
            this.activity.setResult(Activity.RESULT_CANCELED, intent);
        } else {
            return false;
        }
        // finish runs after setResult, so the calling activity gets whichever result was set.
        this.activity.finish();
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d("OAuthWebViewActivity", new StringBuilder("error: ").append(errorCode).append(" (").append(description != null ? description : "UNKNOWN").append(')').toString());
        // Connection-level failures end the flow with a general error result
        if (errorCode == ERROR_FAILED_SSL_HANDSHAKE || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_IO || errorCode == ERROR_CONNECT) {
            this.activity.setResult(Activity.RESULT_CANCELED, AuthorizationException.GeneralErrors.NETWORK_ERROR.toIntent());
            this.activity.finish();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri initiateUri;
        String urlString = null;
        // On API 24 and up the URL is handled here; the base request overload then forwards to the
        // string overload, which skips handling at this level, so nothing is handled twice.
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
        // Below API 24 only this overload is called, so it does the handling; a true result keeps
        // the WebView from loading the redirect.
        if (Build.VERSION.SDK_INT >= 24 || !handleRedirectUrl(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
}
