package app.di.modules

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

object AppModuleDefinition : Function1<Module, Unit> {
    override fun invoke(koin: Module) {
        // Created on first request, then reused for the app's lifetime.
        koin.single(definition = AppUpdateManagerDefinition)
        // Play's in-app update service. The setting dssl.play.store=fake hands in Play's own fake
        // store, where the real one can't be had.
        koin.single<AppUpdateManager> {
            if (System.getProperty("dssl.play.store") == "fake") FakeAppUpdateManager(androidContext())
            else AppUpdateManagerFactory.create(androidContext())
        }
    }
}
