/*
 * A press listener for the update sheet's dismiss choice: it records a declined manual update,
 * then closes the sheet.
 */
package onboarding.update

import app.inappupdate.AppUpdateState
import app.touch.feedback.PressFeedbackListener
import com.lannevik.dssl.onboarding.view.OnBoardingActivity

internal class DismissDialogAction(
    private val activity: OnBoardingActivity,
    private val manualUpdate: AppUpdateState.ManualUpdate
) : PressFeedbackListener() {

    override fun onPressComplete() {
        activity.trackUpdateClick(false, manualUpdate)
        activity.updateSheet?.dismiss()
        // Clearing the reference makes a second press skip dismiss, because of the safe call
        // above.
        activity.updateSheet = null
    }
}
