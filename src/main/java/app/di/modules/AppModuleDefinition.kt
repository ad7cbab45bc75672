package app.di.modules

import org.koin.core.module.Module

object AppModuleDefinition : Function1<Module, Unit> {
    override fun invoke(koin: Module) {
        // Created on first request, then reused for the app's lifetime.
        koin.single(definition = AppUpdateManagerDefinition)
    }
}
