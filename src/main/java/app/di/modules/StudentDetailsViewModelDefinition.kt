/*
 * Supplies a StudentDetailsViewModel by looking up its schedulers, repository and preferences in
 * the Koin scope at creation time.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.scheduler.RxSchedulers
import app.studentdetails.vm.StudentDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Serves as a Koin definition function. Each invoke builds a new view model from what the scope
 * currently resolves.
 */
object StudentDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, StudentDetailsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StudentDetailsViewModel {
        // If any of the three types has no definition, the lookup throws and no view model is
        // built.
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        return StudentDetailsViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
