/*
 * Koin factory that builds DsslPreferences from the Context in the scope; the view model, remote
 * source and update manager definitions here fetch that type.
 */
package app.di.modules

import android.content.Context
import app.prefs.DsslPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextPreferencesDefinition : Function2<Scope, DefinitionParameters, DsslPreferences> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DsslPreferences {
        val applicationContext = scope.get<Context>()
        return DsslPreferences(applicationContext)
    }
}
