package com.lannevik.authlib.di;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;

import k.r0.HttpLoggingInterceptor;

import m.a.c.n.a;

public final class HttpLoggingInterceptorFactory extends Lambda implements Function2 {
    public static final HttpLoggingInterceptorFactory INSTANCE = new HttpLoggingInterceptorFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1);
        // BODY logs headers and full bodies of every request and response. OkHttpClientFactory
        // attaches this interceptor only outside production.
        final HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        Intrinsics.f(level, "<set-?>");
        interceptor.level = level;
        return interceptor;
    }

    public HttpLoggingInterceptorFactory() {
        super(2);
    }
}
