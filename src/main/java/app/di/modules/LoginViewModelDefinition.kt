/*
 * Koin factory for LoginViewModel, registered with viewModel in ServicesModuleDefinition; it takes
 * the schedulers, repository and preferences from the scope and ignores its parameters.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.login.otp.LoginViewModel
import app.scheduler.RxSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LoginViewModel {
        // RxSchedulers resolves to the single that ServicesModuleDefinition registers from
        // RxSchedulersDefinition.
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        return LoginViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
