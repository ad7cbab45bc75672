/*
 * Writes a debug log entry for the Call Us tap and then delegates to the activity's callSupport
 * method.
 */
package app.offline;

import timber.log.Timber;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs the tap, then calls callSupport. It matches CallSupportClickListener apart from the log entry.
 */
public final class LoggedCallSupportClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and reused on every click.
     */
    public final SignInWithOfflineKeyActivity activity;

    public LoggedCallSupportClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        // The null check runs before logging, so a null activity throws without writing the log
        // line.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The empty array means the message has no format arguments.
        Timber.d("Call Us button clicked", new Object[0]);
        activity.callSupport();
    }
}
