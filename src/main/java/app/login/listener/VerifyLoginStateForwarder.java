/*
 * Passes each profiles Resource to the verification screen's handleLaunchActivity.
 * OtpStateObserver attaches it on the new-user path after storing the number to set up.
 */
package app.login.listener;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.login.ui.VerifyActivity;

import app.common.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyLoginStateForwarder implements Observer {
    public final VerifyActivity activity;

    public VerifyLoginStateForwarder(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        final VerifyActivity host = activity;
        Resource it = (Resource) obj;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.handleLaunchActivity(it);
    }
}
