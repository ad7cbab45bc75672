/*
 * On a click, shows the attach loading state and asks the view model to attach the activity's
 * resultKey. It then observes attachResult with an AttachResultObserver, which shows the outcome.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKeyAttachClickListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public ResultKeyAttachClickListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getViewModel().showAttachLoading();
        // resultKey is read at the moment of the click.
        AttachResultKeyBody attachResultKeyBody = new AttachResultKeyBody(activity.resultKey);
        // LiveData hands its latest value to a newly active observer, so a result already set on
        // attachResult is still delivered.
        activity.getViewModel().attachResultKey(attachResultKeyBody);
        // Each click replaces the earlier observer with one tied to the activity's lifecycle.
        activity.getViewModel().attachResult.removeObservers(activity);
        activity.getViewModel().attachResult.observe(activity, new AttachResultObserver(activity));
    }
}
