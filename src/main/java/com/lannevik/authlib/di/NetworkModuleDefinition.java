/*
 * Builds the SDK's network Koin module as a chain of four root-scope singletons: logging
 * interceptor, OkHttpClient, Retrofit and the generated AuthSDKApiService. Each factory looks up
 * the previous link from the scope, so requesting the service creates the whole chain once on
 * first use. Later lookups reuse the same instances, and the data module's remote source depends
 * on the last link.
 */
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

import org.koin.core.definition.Definitions;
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

    public final void configure(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        HttpLoggingInterceptorFactory loggingFactory = HttpLoggingInterceptorFactory.INSTANCE;
        Qualifier definitions = module.getRootScope();
        Options loggingOptions = module.makeOptions(false, false);
        java.util.List<kotlin.reflect.KClass<?>> types = CollectionsKt.emptyList();
        // Registered as a single, so the interceptor is created even in production, where
        // OkHttpClientFactory leaves it unattached.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, loggingFactory, loggingOptions, types, definitions));
        OkHttpClientFactory clientFactory = OkHttpClientFactory.INSTANCE;
        Options clientOptions = module.makeOptions(false, false);
        // The client is built once, so the environment check inside its factory runs only at that
        // first lookup, not per request.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, clientFactory, clientOptions, types, definitions));
        RetrofitFactory retrofitFactory = RetrofitFactory.INSTANCE;
        Options retrofitOptions = module.makeOptions(false, false);
        // Retrofit resolves the single OkHttpClient above, so every API call goes through that one
        // client.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(Retrofit.class), null, retrofitFactory, retrofitOptions, types, definitions));
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.INSTANCE;
        Options apiServiceParam = module.makeOptions(false, false);
        // This is the last link: ApiServiceFactory asks for the Retrofit single, which in turn
        // asks for the client.
        module.getDefinitions().add(Definitions.INSTANCE.createSingle(Reflection.getOrCreateKotlinClass(AuthSDKApiService.class), null, apiServiceFactory, apiServiceParam, types, definitions));
    }
}
