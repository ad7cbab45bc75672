package app.login.listener

import com.lannevik.dssl.login.ui.VerifyActivity
import f.h.a.d.l.e_2

class ApiStartSuccessListener(val activity: VerifyActivity) : e_2<Void> {
    /**
     * Only logs under the activity tag; the Void result carries nothing.
     */
    override fun a(result: Void?) {
        o.a.a.d.a(activity.tag, "API successfully started")
    }
}
