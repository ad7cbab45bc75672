/*
 * Fills a Koin module with one RxSchedulers single and the app's view model definitions, each
 * given as a definition object.
 */
package app.di.modules

import app.scheduler.RxSchedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ServicesModuleDefinition : Function1<Module, Unit> {
    override fun invoke(koin: Module) {
        // with makes the module the receiver, so single and viewModel are called on it.
        with(koin) {
            // Because RxSchedulers is a single, the Login and Profile view models share one
            // instance.
            single<RxSchedulers>(definition = RxSchedulersDefinition)
            viewModel(definition = StartupViewModelDefinition)
            viewModel(definition = OnBoardingViewModelDefinition)
            viewModel(definition = SetUpProfileViewModelDefinition)
            viewModel(definition = LoginViewModelDefinition)
            viewModel(definition = VerifyOtpViewModelDefinition)
            viewModel(definition = ProfileViewModelDefinition)
            viewModel(definition = PracticeTestViewModelDefinition)
            viewModel(definition = StudentDetailsViewModelDefinition)
            viewModel(definition = HomeViewModelDefinition)
            viewModel(definition = SignInWithOfflineResultKeyViewModelDefinition)
        }
    }
}
