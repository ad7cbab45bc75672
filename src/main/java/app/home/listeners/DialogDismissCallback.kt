/*
 * When a press completes, dismisses the fragment's alert dialog if there is one, and clears the
 * reference so a later press finds nothing to dismiss.
 */
package app.home.listeners

import app.touch.feedback.PressFeedbackListener
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment

class DialogDismissCallback(val fragment: HomeFragment) : PressFeedbackListener() {
    override fun onPressComplete() {
        fragment.alertDialog?.dismiss()
        fragment.alertDialog = null
    }

}
