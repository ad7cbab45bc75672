/*
 * Routes a click to the sign-in activity's callSupport method. The view argument is not used.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only calls callSupport. It does the same as LoggedCallSupportClickListener, without the log line.
 */
public final class CallSupportClickListener implements View.OnClickListener {
    /**
     * Held for the listener's lifetime, so the activity stays referenced for as long as a view
     * holds this listener.
     */
    public final SignInWithOfflineKeyActivity activity;

    public CallSupportClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        // Throws if the stored activity is null, so callSupport is never invoked on null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.callSupport();
    }
}
