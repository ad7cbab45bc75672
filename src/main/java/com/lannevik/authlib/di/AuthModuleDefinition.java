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
    /**
     * Registers four definitions, all with the Single kind, so each factory runs at most once per
     * Koin instance.
     */
    public final void configure(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        RxSchedulersFactory definition = RxSchedulersFactory.INSTANCE;
        b definitions = module.a;
        Options schedulersOptions = module.a(false, false);
        CollectionsKt types = CollectionsKt.a_4;
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(RxSchedulers.class), null, definition, Kind.Single, types, schedulersOptions, null, null, 384), false, 2);
        RemoteSourceFactory remoteSourceFactory = RemoteSourceFactory.INSTANCE;
        Options remoteSourceOptions = module.a(false, false);
        // Needs AuthSDKApiService, which only sdkNetworkModule registers, so both modules must be
        // loaded into the same Koin instance.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKRemoteSource.class), null, remoteSourceFactory,  Kind.Single, types, remoteSourceOptions, null, null, 384), false, 2);
        OpenIdAuthSourceFactory openIdFactory = OpenIdAuthSourceFactory.INSTANCE;
        Options openIdOptions = module.a(false, false);
        // Needs a Context, which neither this module nor sdkNetworkModule registers.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(OpenIdAuthSource.class), null, openIdFactory,  Kind.Single, types, openIdOptions, null, null, 384), false, 2);

        RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
        Options repositoryOptions = module.a(false, false);
        // Depends on the two sources registered above.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKRepository.class), null, repositoryFactory,  Kind.Single, types, repositoryOptions, null, null, 384), false, 2);

    }
}
