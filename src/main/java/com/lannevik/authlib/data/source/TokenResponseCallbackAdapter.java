/*
 * Bridges the AppAuth token callback into an RxJava SingleEmitter, turning each completed request
 * into one success or error signal.
 */
package com.lannevik.authlib.data.source;

import android.util.Log;

import io.reactivex.SingleEmitter;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public final class TokenResponseCallbackAdapter implements AuthorizationService.TokenResponseCallback {
    public final SingleEmitter emitter;

    @Override
    public final void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        // The exception is checked first, so an error wins even if a response also arrived. It is
        // logged and then passed downstream.
        if (ex != null) {
            Log.e("DefaultOpenIdAuthSource", ex.getMessage(), ex);
            this.emitter.onError(ex);
        } else if (response != null) {
            this.emitter.onSuccess(response);
        } else {
            // When there is neither a response nor an exception, an error is still emitted so the
            // subscriber is not left waiting.
            this.emitter.onError(new NullPointerException("oauth returned null response without any error"));
        }

    }

    public TokenResponseCallbackAdapter(SingleEmitter emitter) {
        this.emitter = emitter;
    }
}
