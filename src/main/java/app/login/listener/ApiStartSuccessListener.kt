package app.login.listener

import com.lannevik.dssl.login.ui.VerifyActivity
import com.google.android.gms.tasks.OnSuccessListener

class ApiStartSuccessListener(val activity: VerifyActivity) : OnSuccessListener<Void> {
    /**
     * Only logs under the activity tag; the Void result carries nothing.
     */
    override fun a(result: Void?) {
        o.a.a.d.a(activity.tag, "API successfully started")
    }
}
