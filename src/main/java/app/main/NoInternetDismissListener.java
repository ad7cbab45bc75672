/*
 * Closes NoInternetActivity on a tap, but only once a network connection exists again. It
 * dismisses the activity's bottom sheet if one is set, clears the field, records a "close" click
 * and finishes the activity. While the device is still offline the tap is ignored and the screen
 * stays open.
 */
package app.main;

import android.view.View;

import app.common.AndroidUtils;

import com.lannevik.dssl.NoInternetActivity;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetDismissListener implements View.OnClickListener {
    public final NoInternetActivity activity;

    public NoInternetDismissListener(NoInternetActivity noInternetActivity) {
        this.activity = noInternetActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoInternetActivity noInternetActivity = this.activity;
        Intrinsics.checkNotNullParameter(noInternetActivity, "this$0");
        // Connectivity is checked at tap time, so the result reflects the network state at the
        // moment of the tap.
        if (AndroidUtils.isNetworkConnected(noInternetActivity)) {
            AppCompatDialog bottomSheet = noInternetActivity.bottomSheet;
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            // The field is cleared even when it was already null, so no dismissed dialog stays
            // referenced.
            noInternetActivity.bottomSheet = null;
            noInternetActivity.trackClick("close");
            noInternetActivity.finish();
        }
    }
}
