/*
 * Starts MainActivity from the offline result key confirmation screen with an explicit intent that
 * has no extras or flags. The confirmation activity is not finished here, so it stays on the back
 * stack beneath.
 */
package app.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainNavigateListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public MainNavigateListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity this_$this = activity;

        Intrinsics.checkNotNullParameter(this_$this, "this$0");
        this_$this.startActivity(new Intent(this_$this, MainActivity.class));
    }
}
