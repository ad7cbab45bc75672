/*
 * Lifecycle callbacks that set FLAG_SECURE on each activity's window when that activity is
 * created, and ignore every other lifecycle event.
 */
package app.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager

class SecureWindowCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The flag keeps window content out of screenshots and non-secure displays. Activities
        // created before these callbacks are registered never get it.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
