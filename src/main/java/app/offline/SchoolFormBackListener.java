/*
 * Each click returns the screen to the school form by calling the activity's switchToSchoolForm,
 * with no other state change. It holds nothing but the activity it acts on.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolFormBackListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public SchoolFormBackListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.switchToSchoolForm();
    }
}
