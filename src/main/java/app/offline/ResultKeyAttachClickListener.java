package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the activity's current result key to be attached, then observes the outcome.
 */
public final class ResultKeyAttachClickListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public ResultKeyAttachClickListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OfflineResultKeyConfirmationActivity this$0 = activity;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().showAttachLoading();
        AttachResultKeyBody attachResultKeyBody = new AttachResultKeyBody(this$0.resultKey);
        this$0.getViewModel().attachResultKey(attachResultKeyBody);
        // Each click replaces the earlier observer with one tied to the activity's lifecycle.
        this$0.getViewModel().attachResult.removeObservers(this$0);
        this$0.getViewModel().attachResult.observe(this$0, new AttachResultObserver(this$0));
    }
}
