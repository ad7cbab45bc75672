/*
 * Forwards configuration changes from ComponentCallbacks to a (Configuration) -> Unit function and
 * ignores low-memory notices.
 */
package app.locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

internal class ConfigurationChangeForwarder(
    private val callback: (Configuration) -> Unit
) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        callback(newConfig)
    }

    override fun onLowMemory() {}
}
