/*
 * Forwards a click on its view to the confirmation activity's onBackPressed, so the button acts
 * like the system back action, including any back handling the activity overrides.
 */
package app.offline;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressClickListener implements View.OnClickListener {

    public final OfflineResultKeyConfirmationActivity activity;

    public BackPressClickListener(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity this_$this = activity;

        Intrinsics.checkNotNullParameter(this_$this, "this$0");
        this_$this.onBackPressed();
    }

}
