/*
 * Koin definition body that builds the repository from its two data sources, both resolved from
 * the same scope.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.data.repository.DefaultAuthSDKRepository;
import com.lannevik.authlib.data.source.AuthSDKRemoteSource;
import com.lannevik.authlib.data.source.OpenIdAuthSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class RepositoryFactory extends Lambda implements Function2 {
  public static final RepositoryFactory INSTANCE = new RepositoryFactory();

  @Override
  public Object invoke(Object receiver, Object argument) {
    Scope scope = (Scope) receiver;
    org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) argument;
    Intrinsics.checkParameterIsNotNull(scope, "$receiver");
    Intrinsics.checkParameterIsNotNull(parameters, "it");
    // Lookups run left to right. The remote source, and with it the whole network chain, is
    // therefore created before the OpenID source, which needs the Context.
    return new DefaultAuthSDKRepository((AuthSDKRemoteSource)scope.get(Reflection.getOrCreateKotlinClass(
        AuthSDKRemoteSource.class), null, null), (OpenIdAuthSource)scope.get(Reflection.getOrCreateKotlinClass(OpenIdAuthSource.class), null, null));
  }

  public RepositoryFactory() {
    super(2);
  }
}
