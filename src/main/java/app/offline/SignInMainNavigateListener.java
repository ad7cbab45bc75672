/*
 * Starts MainActivity from the offline sign-in screen with an explicit intent that has no extras
 * or flags. The sign-in activity is not finished here, so it remains on the back stack under
 * MainActivity.
 */
package app.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SignInMainNavigateListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;

    public SignInMainNavigateListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity this_$this = activity;

        Intrinsics.checkNotNullParameter(this_$this, "this$0");
        this_$this.startActivity(new Intent(this_$this, MainActivity.class));
    }
}
