/*
 * Builds an OnBoardingViewModel, resolving its sharedPrefUtil from Koin by parameter type.
 */
package app.di.modules

import app.onboarding.model2.OnBoardingViewModel
import org.koin.core.definition.Definition

val OnBoardingViewModelDefinition: Definition<OnBoardingViewModel> = {
  OnBoardingViewModel(sharedPrefUtil = get())
}
