package com.lannevik.authlib.di;

import com.lannevik.authlib.data.source.AuthSDKApiService;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

import retrofit2.Retrofit;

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
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        HttpLoggingInterceptorFactory loggingFactory = HttpLoggingInterceptorFactory.INSTANCE;
        b definitions = module.a;
        Options loggingOptions = module.a(false, false);
        CollectionsKt types = CollectionsKt.a_4;
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(HttpLoggingInterceptor.class), null, loggingFactory,  Kind.Single, types, loggingOptions, null, null, 384), false, 2);
        OkHttpClientFactory clientFactory = OkHttpClientFactory.INSTANCE;
        Options clientOptions = module.a(false, false);
        // The client resolves the interceptor above, so that definition must stay even though
        // production skips logging.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(OkHttpClient.class), null, clientFactory, Kind.Single, types, clientOptions, null, null, 384), false, 2);
        RetrofitFactory retrofitFactory = RetrofitFactory.INSTANCE;
        Options retrofitOptions = module.a(false, false);
        // Resolves the client above, so every API call shares one OkHttpClient.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(Retrofit.class), null, retrofitFactory,  Kind.Single, types, retrofitOptions, null, null, 384), false, 2);
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.INSTANCE;
        Options apiServiceParam = module.a(false, false);
        // Built from the Retrofit above; AuthSDKRemoteSource in sdkModule resolves this
        // definition.
        b.a(definitions, new m.a.c.f.a<>(definitions, Reflection.a(AuthSDKApiService.class), null, apiServiceFactory, Kind.Single, types, apiServiceParam, null, null, 384), false, 2);
    }
}
