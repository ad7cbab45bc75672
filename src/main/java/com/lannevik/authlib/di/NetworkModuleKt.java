package com.lannevik.authlib.di;

import g.a.n.a.a;

import org.koin.core.module.Module;

public final class NetworkModuleKt {
    /**
     * Built once at class load; every getter call returns this same Module.
     */
    public static final Module sdkNetworkModule = a.T(false, false, NetworkModuleDefinition.INSTANCE, 3);

    public static final Module getSdkNetworkModule() {
        return sdkNetworkModule;
    }
}
