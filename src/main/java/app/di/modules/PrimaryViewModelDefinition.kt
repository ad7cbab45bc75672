package app.di.modules

import app.home.listeners.HomeViewModel as SetUpProfileViewModel
import org.koin.core.definition.Definition

/**
 * Each get() resolves its argument by type from registered definitions.
 */
val PrimaryViewModelDefinition: Definition<SetUpProfileViewModel> = {
  SetUpProfileViewModel(rxSchedulers = get(),
                        dsslRepository = get(),
                        sharedPrefUtil = get())
}
