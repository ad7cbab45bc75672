/*
 * A press listener for the manual update choice. It records an accepted update click first, then
 * opens the store details page for this app's package with an ACTION_VIEW intent. The intent is
 * launched only when CommonUtils reports the activity as valid. If no installed app can handle the
 * intent, the exception is logged and the screen stays as it is.
 */
package onboarding.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.common.CommonUtils
import app.inappupdate.AppUpdateState
import app.touch.feedback.PressFeedbackListener
import com.lannevik.dssl.onboarding.view.OnBoardingActivity
import timber.log.Timber

internal class PlayStoreUpdateAction(
    private val activity: OnBoardingActivity,
    private val manualUpdate: AppUpdateState.ManualUpdate
) : PressFeedbackListener() {

    override fun onPressComplete() {
        // Tracking runs before the validity check, so the click is counted even when no intent is
        // launched.
        activity.trackUpdateClick(true, manualUpdate)
        if (CommonUtils.isActivityValid(activity)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The package name from applicationContext is appended as the id query value.
                intent.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.applicationContext.packageName)
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught here; any other exception from
                // startActivity propagates.
                Timber.e("Unable to update from playstore manually")
                Timber.e(e)
            }
        }
    }
}
