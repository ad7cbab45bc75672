/*
 * Exposes the network Koin module, created once at class load by passing NetworkModuleDefinition
 * to the Koin module builder. The data module's remote source needs its AuthSDKApiService.
 */
package com.lannevik.authlib.di;

import org.koin.dsl.ModuleKt;

import org.koin.core.module.Module;

public final class NetworkModuleKt {
    public static final Module sdkNetworkModule = ModuleKt.module(false, false, NetworkModuleDefinition.INSTANCE);

    public static final Module getSdkNetworkModule() {
        return sdkNetworkModule;
    }
}
