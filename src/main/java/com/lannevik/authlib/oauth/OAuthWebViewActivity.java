/*
 * Runs one login in a WebView and returns the outcome to the starting activity as a result intent.
 * onCreate first observes the view model, then reads the intent extras to choose a flow. The QR or
 * OTP flow is chosen when isLoginThroughSDK is true, and the app-token flow otherwise. It checks
 * the required extras and asks the view model for an AuthorizationRequest. When that state
 * arrives, render installs an OAuthWebViewClient holding the request and loads the authorization
 * URL built from it. The client later calls back into the two static intent helpers and finishes
 * the activity. The Companion builders write the same extra keys that onCreate reads, so the keys
 * are kept in one place.
 */
package com.lannevik.authlib.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.lannevik.authlib.R;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.internal.UriUtil;

/**
 * The [OAuthWebViewActivity] hosts a WebView for the SDK's user login flows.
 * The WebView loads the authorization endpoint and reads the redirect Uri on
 * successful/failed login.
 *
 * For reading the redirect in the WebView,
 * [WebViewClient.shouldOverrideUrlLoading] is used. If the result is success or error,
 * it is returned back to the calling app through setResult.
 *
 * It also has a convenience method to get the intent for each flow. This reduces
 * errors such as mismatch or non-existence of fields.
 */
public final class OAuthWebViewActivity extends AppCompatActivity {

    /**
     * Lazily created map from view id to View, filled by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    public static final Companion Companion = new Companion(null);
    /**
     * Intent extra keys shared by the Companion builders and onCreate; renaming one changes both
     * sides together.
     */
    public static final String TOKEN_SCOPE = "tokenScope";
    public static final String NONCE = "nonce";
    public static final String ROOT_TOKEN = "rootToken";
    public static final String PHONE_NO = "phoneNumber";
    public static final String QR_TOKEN = "qrToken";
    public static final String OTP = "otp";
    public static final String IS_LOGIN_THROUGH_SDK = "isLoginThroughSDK";
    public static final String CLIENT_ID = "clientId";
    public static final String ACCOUNT_ID = "accountId";
    /**
     * Resolves OAuthViewModel on the first getValue, using the store from ViewModelStoreProducer
     * and the activity's default factory, so the same instance lasts across configuration changes.
     */
    public final Lazy viewModelDelegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(OAuthViewModel.class), new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this));

    /**
     * Converts an error redirect into AppAuth's exception intent, which the client returns with
     * RESULT_CANCELED.
     */
    public static final Intent getAuthorizationExceptionIntent(OAuthWebViewActivity activity, Uri uri) {
        Intent intent = AuthorizationException.fromOAuthRedirect(uri).toIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "authorizationException.toIntent()");
        return intent;
    }

    /**
     * Parses the redirect's query into an AuthorizationResponse tied to the original request, so
     * the caller can match it with that request.
     */
    public static final Intent getAuthorizationResponseIntent(OAuthWebViewActivity activity, AuthorizationRequest request, String responseUrl) {
        AuthorizationResponse.Builder builder = new AuthorizationResponse.Builder(request);
        builder.fromUri(Uri.parse(responseUrl));
        AuthorizationResponse response = builder.build();
        Intent intent = new Intent();
        // The response is stored as serialized JSON under the extra key that AppAuth's
        // AuthorizationResponse uses for intents.
        intent.putExtra("net.openid.appauth.AuthorizationResponse", response.jsonSerialize().toString());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The observer is registered before any fetch, so the state set synchronously below still
        // reaches render once the activity is started.
        getViewModel().getState().observe(this, new Observer<OAuthState>() {
            @Override
            public final void onChanged(OAuthState oAuthState) {
                OAuthState state = oAuthState;
                OAuthWebViewActivity activity = OAuthWebViewActivity.this;
                Intrinsics.checkExpressionValueIsNotNull(state, "it");
                OAuthWebViewActivity.render(activity, state);
            }
        });
        Intent intent = getIntent();
        boolean missing = false;
        // An absent or false isLoginThroughSDK selects the app-token branch, which
        // getClientAuthFlowIntent produces because it never sets that flag.
        if (intent != null && intent.getBooleanExtra(OAuthWebViewActivity.IS_LOGIN_THROUGH_SDK, false)) {
            // The presence of the qrToken key alone picks the QR flow, even if its value is null.
            boolean hasQrToken = getIntent().hasExtra(OAuthWebViewActivity.QR_TOKEN);
            String clientId = getIntent().getStringExtra(OAuthWebViewActivity.CLIENT_ID);
            String tokenScope = getIntent().getStringExtra(OAuthWebViewActivity.TOKEN_SCOPE);
            // Example: clientId "" with tokenScope "openid" sets missing, so the activity throws
            // before any request exists.
            boolean isClientIdEmpty = clientId == null || clientId.length() == 0;
            if (isClientIdEmpty || tokenScope == null || tokenScope.length() == 0) {
                missing = true;
            }
            if (missing) {
                throw new IllegalArgumentException("clientId & tokenScope must not be null or empty!");
            } else if (hasQrToken) {
                String qrToken = getIntent().getStringExtra(OAuthWebViewActivity.QR_TOKEN);
                // A qrToken key whose value is null is rejected here instead of being passed on.
                if (qrToken == null) {
                    throw new IllegalArgumentException("qrToken must not be null");
                }
                getViewModel().fetchAuthorizationRequestForQRFlow(clientId, qrToken, tokenScope);
            } else {
                // OTP branch; all three extras are needed, and the view model also rejects a phone
                // number that FormValidator does not accept.
                String phoneNumber = getIntent().getStringExtra(OAuthWebViewActivity.PHONE_NO);
                String nonce = getIntent().getStringExtra(OAuthWebViewActivity.NONCE);
                String otp = getIntent().getStringExtra(OAuthWebViewActivity.OTP);
                if (phoneNumber == null || nonce == null || otp == null) {
                    missing = true;
                }
                if (missing) {
                    throw new IllegalArgumentException("mobileNumber, nonce, otp must not be null");
                }
                getViewModel().fetchAuthorizationRequestForOtpFlow(clientId, phoneNumber, nonce, otp, tokenScope);
            }
        } else if (intent != null) {
            String clientId = getIntent().getStringExtra(OAuthWebViewActivity.CLIENT_ID);
            // clientId is checked first, so an empty clientId is reported before the other missing
            // fields.
            if (clientId == null || clientId.length() == 0) {
                throw new IllegalArgumentException("clientId must not be null or empty!");
            }
            // These literals match ACCOUNT_ID, ROOT_TOKEN and TOKEN_SCOPE; getClientAuthFlowIntent
            // stores the caller's userToken under rootToken.
            String accountId = getIntent().getStringExtra("accountId");
            String rootToken = getIntent().getStringExtra("rootToken");
            String tokenScope = getIntent().getStringExtra("tokenScope");
            // Unlike the SDK branch, an empty but non-null tokenScope passes here.
            if (!(accountId == null || rootToken == null || tokenScope == null)) {
                getViewModel().fetchAuthorizationRequestForAppTokenFlow(clientId, accountId, rootToken, tokenScope);
                return;
            }
            throw new IllegalArgumentException("accountId, rootToken & tokenScope must not be null");
        }
    }

    /**
     * The first call creates or fetches the view model through viewModelDelegate.
     */
    public final OAuthViewModel getViewModel() {
        return (OAuthViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Attaches the redirect-reading client to the WebView and loads the authorization Uri
     * built from the fetched request.
     */
    public static final void render(OAuthWebViewActivity activity, OAuthState oAuthState) {
        // Other OAuthState subtypes are ignored.
        if (oAuthState instanceof AuthRequestFetched) {
            AuthorizationRequest authRequest = ((AuthRequestFetched) oAuthState).getAuthRequest();
            WebView wvOAuth = (WebView) activity._$_findCachedViewById(R.id.wvOAuth);
            Intrinsics.checkExpressionValueIsNotNull(wvOAuth, "wvOAuth");
            // The client is attached before loadUrl, so the final redirect to the app scheme is
            // intercepted and not loaded as a page.
            wvOAuth.setWebViewClient(new OAuthWebViewClient(activity, authRequest));
            WebView wvOAuth2 = (WebView) activity._$_findCachedViewById(R.id.wvOAuth);
            // The query is built from the request's fields on top of the configured authorization
            // endpoint; the WebView loads this URL directly.
            Uri.Builder endpointBuilder = authRequest.configuration.authorizationEndpoint.buildUpon();
            String redirectUri = authRequest.redirectUri.toString();
            // Example: the QR flow gives
            // endpoint?redirect_uri=com.lannevik.auth%3A%2Foauth2_callback&client_id=…&response_type=code,
            // followed by the optional fields and the additional parameters.
            Uri.Builder uriBuilder = endpointBuilder.appendQueryParameter("redirect_uri", redirectUri).appendQueryParameter("client_id", authRequest.clientId).appendQueryParameter("response_type", authRequest.responseType);
            // Each optional field is added only when the request sets it.
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "display", authRequest.display);
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "login_hint", authRequest.loginHint);
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "prompt", authRequest.prompt);
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "state", authRequest.state);
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "scope", authRequest.scope);
            UriUtil.appendQueryParameterIfNotNull(uriBuilder, "response_mode", authRequest.responseMode);
            // PKCE challenge parameters are sent only when the request carries a code verifier.
            if (authRequest.codeVerifier != null) {
                uriBuilder.appendQueryParameter("code_challenge", authRequest.codeVerifierChallenge);
                uriBuilder.appendQueryParameter("code_challenge_method", authRequest.codeVerifierChallengeMethod);
            }
            // The view model's nonce and verification entries are appended last, in the map's
            // iteration order.
            Iterator<Map.Entry<String, String>> iterator = authRequest.additionalParameters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                uriBuilder.appendQueryParameter(next.getKey(), next.getValue());
            }
            Uri authUri = uriBuilder.build();
            wvOAuth2.loadUrl(authUri.toString());
        }
    }

    /**
     * Empties the view cache, so the next lookup calls findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Caches each lookup by id; a null result is stored but still triggers a new findViewById on
     * the next call, because a null from the map counts as a miss.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View foundView = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), foundView);
            return foundView;
        }
        return view;
    }

    /**
     * Static intent builders; each one writes exactly the extras that its onCreate branch reads.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * QR flow: setting isLoginThroughSDK together with qrToken routes onCreate to
         * fetchAuthorizationRequestForQRFlow.
         */
        public static Intent getUserAuthQRFlowIntent(Context context, String clientId, String qrToken, String tokenScope) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(clientId, "clientId");
            Intrinsics.checkParameterIsNotNull(qrToken, "qrToken");
            Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
            Intent intent = new Intent(context, OAuthWebViewActivity.class);
            intent.putExtra(OAuthWebViewActivity.CLIENT_ID, clientId);
            intent.putExtra(OAuthWebViewActivity.QR_TOKEN, qrToken);
            intent.putExtra(OAuthWebViewActivity.IS_LOGIN_THROUGH_SDK, true);
            intent.putExtra(OAuthWebViewActivity.TOKEN_SCOPE, tokenScope);
            return intent;
        }

        /**
         * OTP flow: phoneNo must pass FormValidator's ISD format check, or onCreate throws
         * IllegalStateException.
         */
        public static Intent getUserAuthOTPFlowIntent(Context context, String clientId, String phoneNo, String otp, String nonce, String tokenScope) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(clientId, "clientId");
            Intrinsics.checkParameterIsNotNull(phoneNo, "phoneNo");
            Intrinsics.checkParameterIsNotNull(otp, "otp");
            Intrinsics.checkParameterIsNotNull(nonce, "nonce");
            Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
            Intent intent = new Intent(context, OAuthWebViewActivity.class);
            intent.putExtra(OAuthWebViewActivity.CLIENT_ID, clientId);
            intent.putExtra(OAuthWebViewActivity.PHONE_NO, phoneNo);
            intent.putExtra(OAuthWebViewActivity.NONCE, nonce);
            intent.putExtra(OAuthWebViewActivity.OTP, otp);
            intent.putExtra(OAuthWebViewActivity.IS_LOGIN_THROUGH_SDK, true);
            intent.putExtra(OAuthWebViewActivity.TOKEN_SCOPE, tokenScope);
            return intent;
        }

        /**
         * App-token flow: no isLoginThroughSDK flag, so onCreate takes its else branch, and
         * userToken travels under the rootToken key.
         */
        public static Intent getClientAuthFlowIntent(Context context, String clientId, String accountId, String userToken, String tokenScope) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(clientId, "clientId");
            Intrinsics.checkParameterIsNotNull(accountId, "accountId");
            Intrinsics.checkParameterIsNotNull(userToken, "userToken");
            Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
            Intent intent = new Intent(context, OAuthWebViewActivity.class);
            intent.putExtra(OAuthWebViewActivity.ACCOUNT_ID, accountId);
            intent.putExtra(OAuthWebViewActivity.CLIENT_ID, clientId);
            intent.putExtra(OAuthWebViewActivity.ROOT_TOKEN, userToken);
            intent.putExtra(OAuthWebViewActivity.TOKEN_SCOPE, tokenScope);
            return intent;
        }
    }
}
