/*
 * Starts SignInWithOfflineKeyActivity from the offline result key confirmation screen with a plain
 * explicit intent. The confirmation activity stays on the back stack, and each click starts a new
 * instance unless the manifest sets a launch mode.
 */
package app.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SignInNavigateListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public SignInNavigateListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity this_$this = activity;

        Intrinsics.checkNotNullParameter(this_$this, "this$0");
        this_$this.startActivity(new Intent(this_$this, SignInWithOfflineKeyActivity.class));
    }
}
