/*
 * Wraps one AppAuth token request as a SingleOnSubscribe. Each subscription starts the request on
 * the given service, and the callback adapter completes the emitter.
 */
package com.lannevik.authlib.data.source;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenRequest;

public final class TokenSingleOnSubscribe<T> implements SingleOnSubscribe<T> {
    public final AuthorizationService service;
    public final TokenRequest request;

    @Override
    public final void subscribe(SingleEmitter<T> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Returns at once, and the result arrives later through the callback, which signals the
        // emitter from here on.
        this.service.performTokenRequest(this.request, new TokenResponseCallbackAdapter(emitter));
    }

    public TokenSingleOnSubscribe(AuthorizationService service, TokenRequest request) {
        this.service = service;
        this.request = request;
    }
}
