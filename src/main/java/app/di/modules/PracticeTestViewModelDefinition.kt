/*
 * Resolves the three collaborators a PracticeTestViewModel needs from the given Koin scope and
 * passes them to its constructor by position.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.practicetest.ui.PracticeTestViewModel
import app.scheduler.RxSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a PracticeTestViewModel. It is kept across configuration changes and cleared with its
 * owner.
 */
object PracticeTestViewModelDefinition : Function2<Scope, DefinitionParameters, PracticeTestViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PracticeTestViewModel {
        // parametersHolder is never read. Each get throws if its type is not declared in a loaded
        // module.
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        // Arguments are positional: schedulers, repository, then preferences. This order must
        // change if the constructor's order changes.
        return PracticeTestViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
