package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.update.AppUpdateServiceLocator
import java.util.Locale

/**
 * Keeps the app in the language the user chose (pref "language_key" of dsslPref), or in the
 * system's while none is chosen: applied to each activity as it is created and again after a
 * configuration change.
 */
class LocaleManager private constructor(val store: Store, val delegate: Delegate) {

    var systemLocale: Locale = Locale.getDefault()

    /** Makes locale the app's language from now on. */
    fun setLocale(context: Context, locale: Locale) {
        store.setFollowingSystemLocale(false)
        store.persistLocale(locale)
        delegate.applyLocale(context, locale)
    }

    class Store(context: Context) {
        private val prefs = context.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)

        fun getLocale(): Locale = Locale(prefs.getString("language_key", null) ?: Locale.getDefault().language)

        fun persistLocale(locale: Locale) {
            prefs.edit().putString("language_key", locale.language).apply()
        }

        fun isFollowingSystemLocale(): Boolean = prefs.getBoolean("locale_follows_system", true)

        fun setFollowingSystemLocale(following: Boolean) {
            prefs.edit().putBoolean("locale_follows_system", following).apply()
        }
    }

    class Delegate {
        @Suppress("DEPRECATION")
        fun applyLocale(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            for (resources in setOf(context.resources, context.applicationContext.resources)) {
                val configuration = Configuration(resources.configuration)
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
    }

    companion object {
        private var instance: LocaleManager? = null

        @JvmStatic
        fun getInstance(): LocaleManager = instance ?: throw IllegalStateException("LocaleManager.init() was not called")

        /** Applies the stored language and keeps it applied to every activity of application. */
        @JvmStatic
        fun init(application: Application): LocaleManager {
            val manager = LocaleManager(Store(application), Delegate())
            manager.systemLocale = AppUpdateServiceLocator.locale(application.resources.configuration)
            instance = manager
            manager.delegate.applyLocale(application, manager.store.getLocale())
            application.registerActivityLifecycleCallbacks(ActivityCreatedForwarder(ActivityTitleResetter(manager)))
            application.registerComponentCallbacks(ConfigurationChangeForwarder(LocaleConfigurationHandler(manager, application)))
            return manager
        }
    }
}
