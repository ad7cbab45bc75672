/*
 * Koin definition body that assembles Retrofit from the shared OkHttpClient, adding RxJava 2 call
 * adapting, Jackson JSON conversion and the identity base URL. ApiServiceFactory then generates
 * the API interface from the result.
 */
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
import retrofit2.converter.jackson.JacksonConverterFactory;

import com.lannevik.authlib.util.SDKConstants;

public final class RetrofitFactory extends Lambda implements Function2 {
    public static final RetrofitFactory INSTANCE=new RetrofitFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        OkHttpClient client = (OkHttpClient)scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
        Retrofit.Builder builder = new Retrofit.Builder();
        // Fails fast with a readable message if the scope hands back null instead of a client.
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        // Lets interface methods return Single. The adapter defers each HTTP call until
        // subscription and emits the decoded body or an error.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        ObjectMapper mapper = new ObjectMapper();
        // A plain ObjectMapper with default settings. Under those defaults, an unknown JSON
        // property in a response makes decoding fail unless the model classes allow it.
        JacksonConverterFactory converterFactory = JacksonConverterFactory.create(mapper);
        builder.addConverterFactory(converterFactory);
        // Relative paths such as identities/{id} resolve against this URL. Retrofit requires a
        // base URL ending in a slash, and this call throws otherwise.
        builder.baseUrl(SDKConstants.Url.INSTANCE.getIdentityBaseUrl());
        Retrofit retrofit = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026BaseUrl)\n        .build()");
        return retrofit;
    }

    public RetrofitFactory() {
        super(2);
    }
}
