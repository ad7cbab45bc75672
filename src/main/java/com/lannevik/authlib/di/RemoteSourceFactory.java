/*
 * Koin definition body that wraps the Retrofit-generated AuthSDKApiService in
 * DefaultAuthSDKRemoteSource, linking the data module to the network module.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;
import com.lannevik.authlib.data.source.DefaultAuthSDKRemoteSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class RemoteSourceFactory extends Lambda implements Function2 {
    public static final RemoteSourceFactory INSTANCE=new RemoteSourceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // On first use, resolving AuthSDKApiService here creates the interceptor, client and
        // Retrofit chain if they are not built yet. The lookup fails if no network module is
        // loaded.
        return new DefaultAuthSDKRemoteSource((AuthSDKApiService)scope.get(Reflection.getOrCreateKotlinClass(AuthSDKApiService.class), null, null));
    }

    public RemoteSourceFactory() {
        super(2);
    }
}
