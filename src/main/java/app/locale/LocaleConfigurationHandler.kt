/*
 * On each configuration change, records the new system locale on LocaleManager and then applies a
 * locale to the whole application. When the store follows the system locale, it persists and
 * applies the system one. Otherwise it applies the stored choice.
 */
package app.locale

import android.app.Application
import android.content.res.Configuration
import app.update.AppUpdateServiceLocator

internal class LocaleConfigurationHandler(
    private val localeManager: LocaleManager,
    private val application: Application
) : (Configuration) -> Unit {
    override fun invoke(newConfig: Configuration) {
        // This is updated in both branches, so systemLocale stays current even while a fixed
        // locale is chosen.
        localeManager.systemLocale = AppUpdateServiceLocator.locale(newConfig)

        if (localeManager.store.isFollowingSystemLocale()) {
            localeManager.store.persistLocale(localeManager.systemLocale)

            localeManager.delegate.applyLocale(
                application,
                localeManager.systemLocale
            )
        } else {
            localeManager.delegate.applyLocale(
                application,
                localeManager.store.getLocale()
            )
        }
    }
}
