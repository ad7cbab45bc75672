package com.lannevik.authlib.di;

import com.lannevik.authlib.data.repository.AuthSDKRepository;
import com.lannevik.authlib.data.source.AuthSDKRemoteSource;
import com.lannevik.authlib.data.source.OpenIdAuthSource;
import com.lannevik.authlib.schedulers.RxSchedulers;

import i.Unit;
import i.q.h_2;
import i.u.a.Function1;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import m.a.c.f.c_2;
import m.a.c.f.d_2;
import m.a.c.j.Module;
import m.a.c.n.b;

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
        Intrinsics.g(module, "$receiver");
        RxSchedulersFactory definition = RxSchedulersFactory.INSTANCE;
        b definitions = module.a;
        d_2 schedulersOptions = module.a(false, false);
        h_2 types = h_2.a_4;
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(RxSchedulers.class), null, definition, c_2.Single, types, schedulersOptions, null, null, 384), false, 2);
        RemoteSourceFactory remoteSourceFactory = RemoteSourceFactory.INSTANCE;
        d_2 remoteSourceOptions = module.a(false, false);
        // Needs AuthSDKApiService, which only sdkNetworkModule registers, so both modules must be
        // loaded into the same Koin instance.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKRemoteSource.class), null, remoteSourceFactory,  c_2.Single, types, remoteSourceOptions, null, null, 384), false, 2);
        OpenIdAuthSourceFactory openIdFactory = OpenIdAuthSourceFactory.INSTANCE;
        d_2 openIdOptions = module.a(false, false);
        // Needs a Context, which neither this module nor sdkNetworkModule registers.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(OpenIdAuthSource.class), null, openIdFactory,  c_2.Single, types, openIdOptions, null, null, 384), false, 2);

        RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
        d_2 repositoryOptions = module.a(false, false);
        // Depends on the two sources registered above.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKRepository.class), null, repositoryFactory,  c_2.Single, types, repositoryOptions, null, null, 384), false, 2);

    }
}
