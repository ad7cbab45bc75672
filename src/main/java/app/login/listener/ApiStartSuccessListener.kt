/*
 * Logs a debug message under the verify activity's tag when the attached task completes
 * successfully.
 */
package app.login.listener

import timber.log.Timber

import com.lannevik.dssl.login.ui.VerifyActivity
import com.google.android.gms.tasks.OnSuccessListener

class ApiStartSuccessListener(val activity: VerifyActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Timber.d(activity.tag, "API successfully started")
    }
}
