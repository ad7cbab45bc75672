/*
 * Passes the outcome of the code exchange started by AuthDataHelper.fetchAuthToken to the caller:
 * the TokenResponse unchanged on success, or an OAuthException carrying the cause on failure.
 */
package com.lannevik.authlib.data.helper;

import com.lannevik.authlib.exception.OAuthException;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;

import net.openid.appauth.TokenResponse;

public final class TokenExchangeCallback<T, U> implements BiConsumer<TokenResponse, Throwable> {
    public final Function2 callback;

    public TokenExchangeCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(TokenResponse response, Throwable ex) {
        if (ex != null) {
            this.callback.invoke(null, new OAuthException("Token exchange failed", ex));
        }
        if (response != null) {
            this.callback.invoke(response, null);
        }
    }
}
