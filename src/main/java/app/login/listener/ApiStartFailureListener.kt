package app.login.listener

import com.lannevik.dssl.login.ui.VerifyActivity
import com.google.android.gms.tasks.OnFailureListener

class ApiStartFailureListener(val activity: VerifyActivity) : OnFailureListener {
    /**
     * Only logs. The exception is not rethrown, retried or shown.
     */
    override fun c(e: Exception) {
        o.a.a.d.a(activity.tag, " Fail to start API ")
    }
}
