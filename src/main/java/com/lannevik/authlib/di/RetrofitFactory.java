package com.lannevik.authlib.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import okhttp3.OkHttpClient;

import org.koin.core.scope.Scope;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.lannevik.authlib.util.SDKConstants;

public final class RetrofitFactory extends Lambda implements Function2 {
    public static final RetrofitFactory INSTANCE=new RetrofitFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        OkHttpClient client = (OkHttpClient)scope.a(Reflection.a(OkHttpClient.class), null, null);
        Retrofit.Builder builder = new Retrofit.Builder();
        // A null client fails here with "client == null" rather than at the first request.
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        builder.e.add(new RxJava2CallAdapterFactory(null, false));
        r mapper = new r(null, null, null);
        n.h0.b.a converterFactory = new n.h0.b.a(mapper);
        builder.d.add(converterFactory);
        // Relative paths in AuthSDKApiService, such as identities/{id}, resolve against the
        // identity base URL from SDKConstants; fetchUserInfo's full @Url bypasses it.
        builder.a(SDKConstants.Url.INSTANCE.getIdentityBaseUrl());
        Retrofit retrofit = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026BaseUrl)\n        .build()");
        return retrofit;
    }

    public RetrofitFactory() {
        super(2);
    }
}
