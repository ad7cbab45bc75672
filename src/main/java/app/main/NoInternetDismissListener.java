package app.main;

import android.view.View;

import app.common.AndroidUtils;

import com.lannevik.dssl.NoInternetActivity;

import e.b.c.n_2;

import i.u.b.j_2;

public final class NoInternetDismissListener implements View.OnClickListener {
    public final NoInternetActivity activity;

    public NoInternetDismissListener(NoInternetActivity noInternetActivity) {
        this.activity = noInternetActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoInternetActivity noInternetActivity = this.activity;
        int defaultValue = NoInternetActivity.defaultValue;
        j_2.f(noInternetActivity, "this$0");
        // Clicks are ignored while offline, and the sheet closes only once a connection exists.
        if (AndroidUtils.isNetworkConnected(noInternetActivity)) {
            n_2 bottomSheet = noInternetActivity.bottomSheet;
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            // The reference is dropped after dismissal and before finish, so no dismissed sheet
            // stays attached to the activity.
            noInternetActivity.bottomSheet = null;
            noInternetActivity.trackClick("close");
            noInternetActivity.finish();
        }
    }
}
