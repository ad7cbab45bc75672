/*
 * When a press completes, records the update click with true and then opens the Play Store details
 * page for this app's own package through a view intent. The intent is started only while
 * CommonUtils.isActivityValid accepts the activity.
 */
package app.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.common.CommonUtils
import app.inappupdate.AppUpdateState.ManualUpdate
import app.touch.feedback.PressFeedbackListener
import com.lannevik.dssl.MainActivity
import timber.log.Timber

class PlayStoreUpdateAction(
		private val activity: MainActivity,
		private val listener: ManualUpdate
) : PressFeedbackListener() {

	override fun onPressComplete() {
		activity.trackUpdateClick(true, listener)
		if (CommonUtils.isActivityValid(activity)) {
			try {
				val marketIntent = Intent(Intent.ACTION_VIEW).apply {
					data = Uri.parse("https://play.google.com/store/apps/details?id=" +
							activity.applicationContext.packageName);
				}
				activity.startActivity(marketIntent)
			} catch (anfe: ActivityNotFoundException) {
				Timber.d("Unable to update from playstore manually")
				Timber.d(anfe)
			}

		}
	}
}
