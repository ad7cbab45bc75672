/*
 * Builds the SDK's data-layer Koin module. configure registers four root-scope singletons, each
 * backed by one factory object: schedulers, remote source, OpenID source and repository. Koin
 * calls each factory lazily when its type is first requested. The repository pulls in both
 * sources, and the remote source pulls in AuthSDKApiService from the network module.
 */
package com.lannevik.authlib.di;

import com.lannevik.authlib.data.repository.AuthSDKRepository;
import com.lannevik.authlib.data.source.AuthSDKRemoteSource;
import com.lannevik.authlib.data.source.OpenIdAuthSource;
import com.lannevik.authlib.schedulers.RxSchedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

public final class AuthModuleDefinition extends Lambda implements Function1 {
    public static final AuthModuleDefinition INSTANCE=new AuthModuleDefinition();
    public AuthModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        this.configure((Module) o);
        return Unit.INSTANCE;
    }
    public final void configure(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        RxSchedulersFactory definition = RxSchedulersFactory.INSTANCE;
        // Every definition below uses this root scope qualifier and the empty secondary-type list,
        // so each is found only by its own declared type.
        Qualifier definitions = module.getRootScope();
        // Both flags are false, meaning no override of an existing definition and no eager
        // creation, so the instance is built at first lookup.
        Options schedulersOptions = module.makeOptions(false, false);
        java.util.List<kotlin.reflect.KClass<?>> types = CollectionsKt.emptyList();
        // Registered against the RxSchedulers interface, so consumers get SDKSchedulers without
        // naming the concrete class.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(RxSchedulers.class), null, definition, schedulersOptions, types, definitions));
        RemoteSourceFactory remoteSourceFactory = RemoteSourceFactory.INSTANCE;
        Options remoteSourceOptions = module.makeOptions(false, false);
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(AuthSDKRemoteSource.class), null, remoteSourceFactory, remoteSourceOptions, types, definitions));
        OpenIdAuthSourceFactory openIdFactory = OpenIdAuthSourceFactory.INSTANCE;
        Options openIdOptions = module.makeOptions(false, false);
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(OpenIdAuthSource.class), null, openIdFactory, openIdOptions, types, definitions));

        RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
        Options repositoryOptions = module.makeOptions(false, false);
        // The repository is registered last but depends on both sources above. Because creation is
        // lazy, only their presence in the loaded modules matters, not their order.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(AuthSDKRepository.class), null, repositoryFactory, repositoryOptions, types, definitions));

    }
}
