/*
 * Koin definition body that makes the HTTP logging interceptor at BODY level. Whether it is
 * actually attached to a client is decided in OkHttpClientFactory.
 */
package com.lannevik.authlib.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.scope.Scope;

public final class HttpLoggingInterceptorFactory extends Lambda implements Function2 {
    public static final HttpLoggingInterceptorFactory INSTANCE = new HttpLoggingInterceptorFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs request and response lines, headers and bodies. Tokens sent in headers or
        // query strings therefore appear in the log whenever the interceptor is attached.
        final HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        Intrinsics.checkNotNullParameter(level, "<set-?>");
        interceptor.setLevel(level);
        return interceptor;
    }

    public HttpLoggingInterceptorFactory() {
        super(2);
    }
}
