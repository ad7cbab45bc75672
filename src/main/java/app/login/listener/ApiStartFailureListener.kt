/*
 * Logs a debug message under the verify activity's tag when the attached task fails; the exception
 * itself is not logged.
 */
package app.login.listener

import timber.log.Timber

import com.lannevik.dssl.login.ui.VerifyActivity
import com.google.android.gms.tasks.OnFailureListener

class ApiStartFailureListener(val activity: VerifyActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d(activity.tag, " Fail to start API ")
    }
}
