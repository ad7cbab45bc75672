package app.login.listener

import com.lannevik.dssl.login.ui.VerifyActivity
import f.h.a.d.l.d_2

class ApiStartFailureListener(val activity: VerifyActivity) : d_2 {
    /**
     * Only logs. The exception is not rethrown, retried or shown.
     */
    override fun c(e: Exception) {
        o.a.a.d.a(activity.tag, " Fail to start API ")
    }
}
