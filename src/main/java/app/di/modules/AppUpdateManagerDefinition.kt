/*
 * Koin factory for the DSSLAppUpdateManager single registered in AppModuleDefinition; the
 * schedulers, repository and preferences come from the calling scope.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.scheduler.RxSchedulers
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppUpdateManagerDefinition : Function2<Scope, DefinitionParameters, DSSLAppUpdateManager> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DSSLAppUpdateManager {
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val dsslPrefs = scope.get<DsslPreferences>()
        // scope.inject() passes a Lazy whose type follows from the constructor parameter, and it
        // is resolved on first access.
        return DSSLAppUpdateManager(schedulersProvider, repository, dsslPrefs, scope.inject())
    }
}
