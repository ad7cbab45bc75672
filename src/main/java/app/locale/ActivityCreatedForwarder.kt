/*
 * Adapts a plain (Activity) -> Unit function to Application.ActivityLifecycleCallbacks. Only
 * activity creation is forwarded, and every other lifecycle hook is left empty.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityCreatedForwarder(
    private val callback: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {

    /**
     * Runs for every activity created after this object is registered with the application. The
     * saved-state bundle is not passed on.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callback(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
