/*
 * Passes each profiles Resource unchanged to the verification screen's handleLaunchActivity.
 * OtpStateObserver registers it on the existing-user path, and it behaves the same as
 * VerifyLoginStateForwarder.
 */
package app.login.listener;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.login.ui.VerifyActivity;

import app.common.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyStateForwarder implements Observer {
    public final VerifyActivity activity;

    public VerifyStateForwarder(VerifyActivity activity) {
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
