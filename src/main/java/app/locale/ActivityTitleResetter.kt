/*
 * Reapplies the stored locale to a newly created activity, then reads its manifest label again so
 * the title resolves against the updated resources. It has the (Activity) -> Unit shape that
 * ActivityCreatedForwarder accepts.
 */
package app.locale

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

internal class ActivityTitleResetter(private val localeManager: LocaleManager) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        localeManager.delegate.applyLocale(
            activity,
            localeManager.store.getLocale()
        )

        // Set the title again from the activity's manifest label
        try {
            val activityInfo: ActivityInfo = activity.packageManager.getActivityInfo(
                activity.componentName,
                PackageManager.GET_META_DATA
            )
            // A labelRes of 0 means the manifest gives no label resource, so the current title is
            // kept.
            if (activityInfo.labelRes != 0) {
                activity.setTitle(activityInfo.labelRes)
            }
        } catch (nnf: PackageManager.NameNotFoundException) {
            // A missing component only logs the stack trace; the locale has already been applied
            // by then.
            nnf.printStackTrace()
        }
    }
}
