package app.di.modules

import app.scheduler.RxSchedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object ServicesModuleDefinition : Function1<Module, Unit> {
    override fun invoke(koin: Module) {
        // Order here does not matter, because Koin resolves dependencies only when an instance is
        // first requested.
        with(koin) {
            // One shared instance. The viewModel entries below create one per ViewModelStoreOwner.
            single<RxSchedulers>(definition = SessionStoreDefinition)
            viewModel(definition = TertiaryViewModelDefinition)
            viewModel(definition = QuaternaryViewModelDefinition)
            viewModel(definition = StudentReportViewModelDefinition)
            viewModel(definition = PracticeViewModelDefinition)
            viewModel(definition = ResultViewModelDefinition)
            viewModel(definition = StudentDetailViewModelDefinition)
            viewModel(definition = CouponViewModelDefinition)
            viewModel(definition = RetakeViewModelDefinition)
            viewModel(definition = PrimaryViewModelDefinition)
            viewModel(definition = SecondaryViewModelDefinition)
        }
    }
}
