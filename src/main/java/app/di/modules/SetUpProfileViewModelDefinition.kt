/*
 * Builds a SetUpProfileViewModel by fetching schedulers, the repository and preferences from the
 * Koin scope, in that order, and passing them straight to the constructor.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.profile.setup.SetUpProfileViewModel
import app.scheduler.RxSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a SetUpProfileViewModel. It is registered with viewModel, so each owner gets its own
 * instance.
 */
object SetUpProfileViewModelDefinition : Function2<Scope, DefinitionParameters, SetUpProfileViewModel> {
    /**
     * Injection parameters are not read, so any passed when the view model is requested have no
     * effect.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetUpProfileViewModel {
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        // The constructor takes the dependencies positionally, in the order they were fetched.
        return SetUpProfileViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
