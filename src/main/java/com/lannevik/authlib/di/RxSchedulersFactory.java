/*
 * Koin definition body that supplies the SDK's RxSchedulers implementation. It is registered as a
 * single, so one SDKSchedulers instance serves every consumer.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.schedulers.SDKSchedulers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class RxSchedulersFactory extends Lambda implements Function2 {
    public static final RxSchedulersFactory INSTANCE=new RxSchedulersFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // A new instance is made only when Koin first resolves RxSchedulers, and later lookups
        // reuse it.
        return new SDKSchedulers();
    }

    public RxSchedulersFactory() {
        super(2);
    }
}
