/*
 * Builds the Koin module that ServicesModuleDefinition fills with schedulers and view models.
 */
package app.di.modules

import org.koin.dsl.module

object ServicesModule {
    val MODULE = module(moduleDeclaration = ServicesModuleDefinition)
}
