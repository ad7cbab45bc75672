/*
 * Builds a StartupViewModel, resolving rxSchedulers, dsslRepository and sharedPrefUtil from Koin
 * by their declared types.
 */
package app.di.modules

import app.splash.StartupViewModel
import org.koin.core.definition.Definition

val StartupViewModelDefinition: Definition<StartupViewModel> = {
  StartupViewModel(rxSchedulers = get(),
                        dsslRepository = get(),
                        sharedPrefUtil = get())
}
