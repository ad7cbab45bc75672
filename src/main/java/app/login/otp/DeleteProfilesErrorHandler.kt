/*
 * Callback for a failed profile deletion; it only writes a debug log line.
 */
package app.login.otp

import android.util.Log

object DeleteProfilesErrorHandler :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("FAFA", "error while deleting profiles")
    }
}
