/*
 * Builds the Koin module whose declarations come from AppModuleDefinition's invoke.
 */
package app.di.modules

import org.koin.dsl.module

object AppModule {
    val MODULE = module(moduleDeclaration = AppModuleDefinition)
}
