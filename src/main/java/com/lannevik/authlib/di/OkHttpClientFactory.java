/*
 * Koin definition body that builds the HTTP client Retrofit uses. It always resolves the logging
 * interceptor, then attaches it only when the SDK reports a non-production environment, so a
 * production client gets no interceptor here.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.AuthSDK;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.scope.Scope;

public final class OkHttpClientFactory extends Lambda implements Function2 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        final HttpLoggingInterceptor httpLoggingInterceptor = (HttpLoggingInterceptor)scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null);
        // Read once, when Koin first builds this single, so changing environment afterwards does
        // not alter an already created client.
        final boolean isProdEnv = AuthSDK.INSTANCE.isProdEnvironment$authlib_release();
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // request logging only outside the production environment
        if (!isProdEnv){
            // Added as an application interceptor, so it sees each call once as the app issued it,
            // before redirects or retries.
            builder.addInterceptor(httpLoggingInterceptor);
        }
        return builder.build();
    }

    public OkHttpClientFactory() {
        super(2);
    }
}
