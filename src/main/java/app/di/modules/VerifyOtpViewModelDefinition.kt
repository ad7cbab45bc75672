/*
 * Creates a VerifyOtpViewModel from the RxSchedulers, DsslRepository and DsslPreferences found in
 * the given Koin scope.
 */
package app.di.modules

import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.login.otp.VerifyOtpViewModel
import app.scheduler.RxSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a VerifyOtpViewModel. parametersHolder is never read, so injection parameters are
 * ignored.
 */
object VerifyOtpViewModelDefinition : Function2<Scope, DefinitionParameters, VerifyOtpViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): VerifyOtpViewModel {
        // Lookups are by exactly these three types, so each must be bound under that type for
        // resolution to succeed.
        val schedulersProvider = scope.get<RxSchedulers>()
        val repository = scope.get<DsslRepository>()
        val sharedPrefUtil = scope.get<DsslPreferences>()
        // The order matches the constructor's parameters: schedulers first, preferences last.
        return VerifyOtpViewModel(schedulersProvider, repository, sharedPrefUtil)
    }
}
