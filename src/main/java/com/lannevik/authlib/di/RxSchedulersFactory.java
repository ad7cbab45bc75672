package com.lannevik.authlib.di;

import com.lannevik.authlib.schedulers.SDKSchedulers;

import i.u.a.Function2;
import i.u.b.Intrinsics;
import i.u.b.Lambda;

import m.a.c.n.a;

public final class RxSchedulersFactory extends Lambda implements Function2 {
    public static final RxSchedulersFactory INSTANCE=new RxSchedulersFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        a scope = (a) receiver;
        m.a.c.k.a parameters = (m.a.c.k.a) argument;
        Intrinsics.g(scope, "$receiver");
        Intrinsics.g(parameters, "it");
        // Parameters are ignored. As a Single definition, this instance is shared by everything
        // that resolves RxSchedulers.
        return new SDKSchedulers();
    }

    public RxSchedulersFactory() {
        super(2);
    }
}
