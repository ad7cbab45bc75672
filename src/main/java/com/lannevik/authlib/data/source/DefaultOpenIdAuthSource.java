package com.lannevik.authlib.data.source;

import android.content.Context;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public final class DefaultOpenIdAuthSource implements OpenIdAuthSource {
    public final Context context;

    public DefaultOpenIdAuthSource(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public Single<TokenResponse> fetchToken(TokenRequest tokenRequest) {
        Single<TokenResponse> single;
        Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");

        // Each subscription builds its own AuthorizationService, sends the token request through
        // it, and disposes of it when the request ends or the subscription is disposed.
        single = Single.using(() -> new AuthorizationService(this.context),
                authService -> Single.create(new TokenSingleOnSubscribe<>(authService, tokenRequest)),
                AuthorizationService::dispose);
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { emitter …)\n            }\n        }");
        return single;
    }

    public final Context getContext() {
        return this.context;
    }
}
