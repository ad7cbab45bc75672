/*
 * Exposes the data-layer Koin module, created once at class load by passing AuthModuleDefinition
 * to the Koin module builder.
 */
package com.lannevik.authlib.di;

import org.koin.dsl.ModuleKt;

import org.koin.core.module.Module;

public final class AuthModuleKt {
    public static final Module sdkModule = ModuleKt.module(false, false, AuthModuleDefinition.INSTANCE);

    public static final Module getSdkModule() {
        return sdkModule;
    }
}
