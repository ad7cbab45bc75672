package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;
import com.lannevik.authlib.data.source.DefaultAuthSDKRemoteSource;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import m.a.c.n.a;

public final class RemoteSourceFactory extends Lambda implements Function2 {
    public static final RemoteSourceFactory INSTANCE=new RemoteSourceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        // The AuthSDKApiService comes from sdkNetworkModule, so resolution fails here if that
        // module is not loaded into the same Koin instance.
        return new DefaultAuthSDKRemoteSource((AuthSDKApiService)scope.a(Reflection.a(AuthSDKApiService.class), null, null));
    }

    public RemoteSourceFactory() {
        super(2);
    }
}
