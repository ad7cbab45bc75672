package com.lannevik.authlib.di;

import android.content.Context;

import com.lannevik.authlib.data.source.DefaultOpenIdAuthSource;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import m.a.c.n.a;

public final class OpenIdAuthSourceFactory extends Lambda implements Function2 {
    public static final OpenIdAuthSourceFactory INSTANCE=new OpenIdAuthSourceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        // The Context is looked up by type with no qualifier, and whatever Context the Koin
        // instance holds is kept for the source's lifetime.
        return new DefaultOpenIdAuthSource((Context)scope.a(Reflection.a(Context.class), null, null));
    }

    public OpenIdAuthSourceFactory() {
        super(2);
    }
}
