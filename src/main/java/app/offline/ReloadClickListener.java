package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only calls callSupport. It does the same as CallUsClickListener2, without the log line.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public ReloadClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        int defaultFlag = SignInWithOfflineKeyActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.callSupport();
    }
}
