package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import m.a.c.n.a;

import n.Retrofit;

public final class ApiServiceFactory extends Lambda implements Function2 {
    public static final ApiServiceFactory INSTANCE=new ApiServiceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        // create returns a proxy implementing the interface, so the cast below holds. The proxy
        // uses the single Retrofit and its one client.
        Object service = ((Retrofit)scope.a(Reflection.a(Retrofit.class), null, null)).create(AuthSDKApiService.class);
        Intrinsics.b(service, "retrofit.create(AuthSDKApiService::class.java)");
        return (AuthSDKApiService)service;
    }

    public ApiServiceFactory() {
        super(2);
    }
}
