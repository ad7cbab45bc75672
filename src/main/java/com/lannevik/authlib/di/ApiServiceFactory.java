/*
 * Koin definition body that produces AuthSDKApiService. It asks the scope for the shared Retrofit
 * instance and lets Retrofit generate the interface implementation, so a Retrofit definition must
 * be registered in the same Koin setup.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class ApiServiceFactory extends Lambda implements Function2 {
    public static final ApiServiceFactory INSTANCE=new ApiServiceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Retrofit.create builds a proxy that turns each annotated method into an HTTP call, using
        // the client, converters and base URL that Retrofit was built with.
        Object service = ((Retrofit)scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null)).create(AuthSDKApiService.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(AuthSDKApiService::class.java)");
        return (AuthSDKApiService)service;
    }

    public ApiServiceFactory() {
        super(2);
    }
}
