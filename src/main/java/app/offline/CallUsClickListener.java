/*
 * Handles the "Call Us" button. On a device with telephony it opens the dialer with a fixed tel:
 * number filled in; otherwise it shows a call-not-available toast. Any exception from the check or
 * from starting the dialer is caught and shown as a generic error toast instead of crashing the
 * screen.
 */
package app.offline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;

import app.common.AndroidUtils;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CallUsClickListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public CallUsClickListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Object[] args = new Object[0];
        Timber.d("Call Us button clicked", args);
        try {
            if (AndroidUtils.hasTelephony(activity)) {
                // ACTION_DIAL only fills in the number and the user still places the call, so no
                // call permission is involved.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:5550100000"));
                activity.startActivity(intent);
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.call_feature_not_available), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.something_went_wrong_msg), Toast.LENGTH_LONG).show();
        }
    }
}
