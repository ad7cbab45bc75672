/*
 * On a retry tap, it checks whether a network connection is available again. If so, it dismisses
 * and forgets NoInternetActivity's bottom sheet, records a "close" click and finishes the
 * activity. Without a connection nothing happens, so the user can tap again later.
 */
package app.main;

import android.view.View;

import app.common.AndroidUtils;

import com.lannevik.dssl.NoInternetActivity;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetRetryListener implements View.OnClickListener {
    public final NoInternetActivity activity;

    public NoInternetRetryListener(NoInternetActivity noInternetActivity) {
        this.activity = noInternetActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoInternetActivity noInternetActivity = this.activity;
        Intrinsics.checkNotNullParameter(noInternetActivity, "this$0");
        // The check runs on every tap, so each retry sees the current network state.
        if (AndroidUtils.isNetworkConnected(noInternetActivity)) {
            AppCompatDialog bottomSheet = noInternetActivity.bottomSheet;
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            // Clearing the field drops the reference to the sheet once it has been dismissed.
            noInternetActivity.bottomSheet = null;
            noInternetActivity.trackClick("close");
            noInternetActivity.finish();
        }
    }
}
