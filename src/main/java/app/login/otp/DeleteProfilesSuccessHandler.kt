/*
 * Callback for a successful profile deletion; it logs the count it receives.
 */
package app.login.otp

import android.util.Log

object DeleteProfilesSuccessHandler :
    (Int) -> Unit {
    override fun invoke(count: Int) {
        Log.d("FAFA", "success while deleting profiles : $count")
    }
}
