package com.lannevik.authlib.di;

import f.g.a.c.r;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import java.util.Objects;

import k.OkHttpClient;

import m.a.c.n.a;

import n.Retrofit;
import n.g0.a.g_2;

import com.lannevik.authlib.util.SDKConstants;

public final class RetrofitFactory extends Lambda implements Function2 {
    public static final RetrofitFactory INSTANCE=new RetrofitFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        OkHttpClient client = (OkHttpClient)scope.a(Reflection.a(OkHttpClient.class), null, null);
        Retrofit.Builder builder = new Retrofit.Builder();
        // A null client fails here with "client == null" rather than at the first request.
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        builder.e.add(new g_2(null, false));
        r mapper = new r(null, null, null);
        n.h0.b.a converterFactory = new n.h0.b.a(mapper);
        builder.d.add(converterFactory);
        // Relative paths in AuthSDKApiService, such as identities/{id}, resolve against the
        // identity base URL from SDKConstants; fetchUserInfo's full @Url bypasses it.
        builder.a(SDKConstants.Url.INSTANCE.getIdentityBaseUrl());
        Retrofit retrofit = builder.build();
        Intrinsics.b(retrofit, "Retrofit.Builder()\n     \u2026BaseUrl)\n        .build()");
        return retrofit;
    }

    public RetrofitFactory() {
        super(2);
    }
}
