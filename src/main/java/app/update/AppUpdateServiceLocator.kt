/*
 * Returns the primary locale of a Configuration on any API level.
 */
package app.update

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Reads the locale a configuration carries.
 */
object AppUpdateServiceLocator {
    /**
     * API 24+ reads the first entry of the locale list, and older versions fall back to the single
     * deprecated locale field.
     */
    fun locale(configuration: Configuration): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else @Suppress("DEPRECATION") configuration.locale
}
