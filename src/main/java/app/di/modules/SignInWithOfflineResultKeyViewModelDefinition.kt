/*
 * Builds a SignInWithOfflineResultKeyViewModel from Koin-resolved rxSchedulers, dsslRepository and
 * sharedPrefUtil; any get() without a matching registered definition throws.
 */
package app.di.modules

import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel
import org.koin.core.definition.Definition

val SignInWithOfflineResultKeyViewModelDefinition: Definition<SignInWithOfflineResultKeyViewModel> = {
  SignInWithOfflineResultKeyViewModel(rxSchedulers = get(),
                        dsslRepository = get(),
                        sharedPrefUtil = get())
}
