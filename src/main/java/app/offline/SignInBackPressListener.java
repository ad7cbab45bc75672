/*
 * Forwards a click to the offline sign-in activity's onBackPressed, so the view acts like the
 * system back action, including any back handling the activity overrides.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SignInBackPressListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;

    public SignInBackPressListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity this_$this = activity;

        Intrinsics.checkNotNullParameter(this_$this, "this$0");
        this_$this.onBackPressed();
    }
}
