package com.lannevik.authlib.di;

import g.a.n.a.a;

import org.koin.core.module.Module;

public final class AuthModuleKt {
    /**
     * Built once at class load; every getter call returns this same Module.
     */
    public static final Module sdkModule = a.T(false, false, AuthModuleDefinition.INSTANCE, 3);

    public static final Module getSdkModule() {
        return sdkModule;
    }
}
