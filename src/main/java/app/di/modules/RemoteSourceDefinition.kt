/*
 * Koin factory that builds RemoteSourceImpl from the DsslApiService and DsslPreferences in the
 * scope; both must be registered, or resolution fails when it runs.
 */
package app.di.modules

import app.alvelio.data.DsslApiService
import app.alvelio.data.RemoteSourceImpl
import app.prefs.DsslPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteSourceDefinition : Function2<Scope, DefinitionParameters, RemoteSourceImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RemoteSourceImpl {
        val apiService = scope.get<DsslApiService>()
        val prefs = scope.get<DsslPreferences>()
        return RemoteSourceImpl(apiService, prefs)
    }
}
