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

        // A new AuthorizationService is built on every fetchToken call, before anyone subscribes.
        final AuthorizationService authService = new AuthorizationService(this.context);
        // The token request runs only on subscription, and each further subscription sends another
        // request through this same service.
        single = Single.create(new TokenSingleOnSubscribe<>(authService, tokenRequest));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create { emitter …)\n            }\n        }");
        return single;
    }

    public final Context getContext() {
        return this.context;
    }
}
