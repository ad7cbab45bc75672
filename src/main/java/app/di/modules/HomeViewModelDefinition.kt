/*
 * Builds a HomeViewModel whose rxSchedulers, dsslRepository and sharedPrefUtil are each resolved
 * from Koin by type.
 */
package app.di.modules

import app.home.listeners.HomeViewModel
import org.koin.core.definition.Definition

val HomeViewModelDefinition: Definition<HomeViewModel> = {
  HomeViewModel(rxSchedulers = get(),
                        dsslRepository = get(),
                        sharedPrefUtil = get())
}
