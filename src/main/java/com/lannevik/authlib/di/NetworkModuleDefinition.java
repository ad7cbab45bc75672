package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;

import i.Unit;
import i.q.h_2;
import i.u.a.Function1;
import i.u.b.Intrinsics;
import i.u.b.Lambda;
import i.u.b.Reflection;

import k.OkHttpClient;
import k.r0.HttpLoggingInterceptor;

import m.a.c.f.c_2;
import m.a.c.f.d_2;
import m.a.c.j.Module;
import m.a.c.n.b;

import n.Retrofit;

public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE=new NetworkModuleDefinition();
    public NetworkModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        this.configure((Module) o);
        return Unit.INSTANCE;
    }

    /**
     * Registers a chain of Single definitions: the interceptor, then the client, then Retrofit,
     * then the API service. Each later one resolves the one before it.
     */
    public final void configure(Module module) {
        Intrinsics.g(module, "$receiver");
        HttpLoggingInterceptorFactory loggingFactory = HttpLoggingInterceptorFactory.INSTANCE;
        b definitions = module.a;
        d_2 loggingOptions = module.a(false, false);
        h_2 types = h_2.a_4;
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(HttpLoggingInterceptor.class), null, loggingFactory,  c_2.Single, types, loggingOptions, null, null, 384), false, 2);
        OkHttpClientFactory clientFactory = OkHttpClientFactory.INSTANCE;
        d_2 clientOptions = module.a(false, false);
        // The client resolves the interceptor above, so that definition must stay even though
        // production skips logging.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(OkHttpClient.class), null, clientFactory, c_2.Single, types, clientOptions, null, null, 384), false, 2);
        RetrofitFactory retrofitFactory = RetrofitFactory.INSTANCE;
        d_2 retrofitOptions = module.a(false, false);
        // Resolves the client above, so every API call shares one OkHttpClient.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(Retrofit.class), null, retrofitFactory,  c_2.Single, types, retrofitOptions, null, null, 384), false, 2);
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.INSTANCE;
        d_2 apiServiceParam = module.a(false, false);
        // Built from the Retrofit above; AuthSDKRemoteSource in sdkModule resolves this
        // definition.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKApiService.class), null, apiServiceFactory, c_2.Single, types, apiServiceParam, null, null, 384), false, 2);
    }
}
