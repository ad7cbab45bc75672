/*
 * When a press completes, records the update click with false and the ManualUpdate, then dismisses
 * the activity's dialog and clears its reference.
 */
package app.main

import app.touch.feedback.PressFeedbackListener
import app.inappupdate.AppUpdateState.ManualUpdate
import com.lannevik.dssl.MainActivity

class DismissDialogAction(
		private val activity: MainActivity,
		private val listener: ManualUpdate
) : PressFeedbackListener() {

	override fun onPressComplete() {
		activity.trackUpdateClick(false, listener)
		activity.dialog?.dismiss()
		activity.dialog = null
	}
}
