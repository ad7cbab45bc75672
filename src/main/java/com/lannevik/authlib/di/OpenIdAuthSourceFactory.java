/*
 * Koin definition body that creates the OpenID token source from the Android Context held in the
 * Koin scope.
 */
package com.lannevik.authlib.di;

import android.content.Context;

import com.lannevik.authlib.data.source.DefaultOpenIdAuthSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class OpenIdAuthSourceFactory extends Lambda implements Function2 {
    public static final OpenIdAuthSourceFactory INSTANCE=new OpenIdAuthSourceFactory();

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Context must already be declared in the Koin scope. The source is a single and keeps
        // this Context for as long as Koin keeps the source, handing it to a new
        // AuthorizationService on each token request.
        return new DefaultOpenIdAuthSource((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    public OpenIdAuthSourceFactory() {
        super(2);
    }
}
