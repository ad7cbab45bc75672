/*
 * Turns the inputs of one of three login flows (app token, OTP or QR login token) into an AppAuth
 * AuthorizationRequest and publishes it as AuthRequestFetched through LiveData. Every request uses
 * the shared configuration from SDKConstants, the "code" response type, the app-scheme redirect
 * and the caller's scope. Flow-specific verification fields go in additional parameters, next to a
 * nonce that is freshly randomised on each call. Nothing is returned: the activity observes state
 * and loads the request when it arrives. Because a new value replaces the old one, calling a fetch
 * method again republishes a different request.
 */
package com.lannevik.authlib.oauth;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannevik.authlib.util.FormValidator;
import com.lannevik.authlib.util.SDKConstants;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;

public final class OAuthViewModel extends ViewModel {

    /**
     * Writable holder; only this class sets it, each value an AuthRequestFetched, and LiveData
     * requires setValue on the main thread.
     */
    public final MutableLiveData<OAuthState> mutableState = new MutableLiveData<>();
    /**
     * The same object as mutableState, exposed as read-only LiveData for the activity to observe.
     */
    public final LiveData<OAuthState> state = mutableState;

    public final LiveData<OAuthState> getState() {
        return state;
    }

    /**
     * App-token flow; it builds its builder inline, but with the same configuration, response
     * type, redirect and scope that createAuthRequestBuilder applies.
     */
    public final void fetchAuthorizationRequestForAppTokenFlow(String clientId, String accountId, String rootToken, String tokenScope) {
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(accountId, "accountId");
        Intrinsics.checkParameterIsNotNull(rootToken, "rootToken");
        Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
        AuthorizationServiceConfiguration config = SDKConstants.OAuth.INSTANCE.getCONFIG();
        // The scheme must keep matching the "com.lannevik.auth" string tested in the WebView client,
        // or successful redirects won't end the activity.
        Uri redirectUri = Uri.parse("com.lannevik.auth:/oauth2_callback");
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(config, clientId, "code", redirectUri);
        builder.setScope(tokenScope);
        Pair[] pairArr = new Pair[4];
        // A new random UUID for each call, so a repeated call never sends the previous top-level
        // nonce; the verification entries carry the caller's account id and root token.
        pairArr[0] = new Pair("nonce", UUID.randomUUID().toString());
        pairArr[1] = new Pair("verification[method]", "root_id_token");
        pairArr[2] = new Pair("verification[root_id_token]", rootToken);
        pairArr[3] = new Pair("verification[account_id]", accountId);
        builder.setAdditionalParameters(MapsKt.mapOf(pairArr));
        Intrinsics.checkExpressionValueIsNotNull(builder, "AuthorizationRequest.Bui\u2026          )\n            )");
        mutableState.setValue(new AuthRequestFetched(builder.build()));
    }

    /**
     * OTP flow; the caller's nonce goes under verification[nonce] and is separate from the random
     * top-level nonce added below.
     */
    public final void fetchAuthorizationRequestForOtpFlow(String clientId, String mobileNumber, String nonce, String otp, String tokenScope) {
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(mobileNumber, "mobileNumber");
        Intrinsics.checkParameterIsNotNull(nonce, "nonce");
        Intrinsics.checkParameterIsNotNull(otp, "otp");
        Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
        // Only a number that FormValidator accepts reaches the builder; otherwise no state is
        // emitted and the IllegalStateException propagates to the caller.
        if (FormValidator.isValidMobileNumberWithISD(mobileNumber)) {
            AuthorizationRequest.Builder builder = createAuthRequestBuilder(clientId, tokenScope);
            Pair[] pairArr = new Pair[5];
            pairArr[0] = new Pair("nonce", UUID.randomUUID().toString());
            pairArr[1] = new Pair("verification[method]", "otp");
            pairArr[2] = new Pair("verification[nonce]", nonce);
            pairArr[3] = new Pair("verification[phone]", mobileNumber);
            pairArr[4] = new Pair("verification[otp]", otp);
            builder.setAdditionalParameters(MapsKt.mapOf(pairArr));
            mutableState.setValue(new AuthRequestFetched(builder.build()));
            return;
        }
        throw new IllegalStateException("Invalid mobile number format ");
    }

    /**
     * QR flow; the login token is sent as verification[login_token] with method login_token.
     */
    public final void fetchAuthorizationRequestForQRFlow(String clientId, String loginToken, String tokenScope) {
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(loginToken, "loginToken");
        Intrinsics.checkParameterIsNotNull(tokenScope, "tokenScope");
        AuthorizationRequest.Builder builder = createAuthRequestBuilder(clientId, tokenScope);
        Pair[] pairArr = new Pair[3];
        pairArr[0] = new Pair("nonce", UUID.randomUUID().toString());
        pairArr[1] = new Pair("verification[method]", "login_token");
        pairArr[2] = new Pair("verification[login_token]", loginToken);
        builder.setAdditionalParameters(MapsKt.mapOf(pairArr));
        mutableState.setValue(new AuthRequestFetched(builder.build()));
    }

    /**
     * Each call returns a new builder, so additional parameters set for one request do not carry
     * into another.
     */
    public final AuthorizationRequest.Builder createAuthRequestBuilder(String clientId, String tokenScope) {
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(SDKConstants.OAuth.INSTANCE.getCONFIG(), clientId, "code", Uri.parse("com.lannevik.auth:/oauth2_callback"));
        builder.setScope(tokenScope);
        Intrinsics.checkExpressionValueIsNotNull(builder, "AuthorizationRequest.Bui\u2026     tokenScope\n        )");
        return builder;
    }

}
