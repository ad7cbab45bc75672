/*
 * Handles a tap that attaches the result key stored on the activity to the account. When the
 * device is offline it only shows the no-internet sheet. Otherwise it shows the attach loading
 * state, sends the key through the view model, and then watches the view model's attach result
 * with a SignInAttachResultObserver, which reacts when the request finishes.
 */
package app.offline;

import android.content.Context;
import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody;

import app.common.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AttachResultKeyClickListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public AttachResultKeyClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // The connectivity check comes first, so no loading state or request starts while offline.
        if (!AndroidUtils.isNetworkConnected(context)) {
            activity.showNoInternetSheet();
            return;
        }
        activity.getViewModel().showAttachLoading();
        Intrinsics.checkNotNullExpressionValue(view, "it");
        AttachResultKeyBody attachResultKeyBody = new AttachResultKeyBody(activity.resultKey);
        activity.getViewModel().attachResultKey(attachResultKeyBody);
        // Each tap replaces the earlier observer with one tied to the activity lifecycle.
        activity.getViewModel().attachResult.removeObservers(activity);
        activity.getViewModel().attachResult.observe(activity, new SignInAttachResultObserver(activity));
    }
}
