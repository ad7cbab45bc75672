/*
 * Koin factory for ProfileViewModel, registered with viewModel in ServicesModuleDefinition; it
 * wires the same three dependencies, in the same order, as LoginViewModelDefinition.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.profile.details.listeners.ProfileViewModel
import app.scheduler.RxSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ProfileViewModel {
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        // The definition parameters go unused, so callers can't pass values into this view model.
        return ProfileViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
