package app.di.modules

import app.alvelio.data.DsslApiService
import app.alvelio.data.DsslRepositoryImpl as DsslDataSourceImpl
import app.prefs.DsslPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A remote data source that also reads preferences, so both must be resolvable before it is
 * created.
 */
object RemoteSourceDefinition : Function2<Scope, DefinitionParameters, DsslDataSourceImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DsslDataSourceImpl {
        val apiService = scope.get<DsslApiService>()
        val prefs = scope.get<DsslPreferences>()
        return DsslDataSourceImpl(apiService, prefs)
    }
}
