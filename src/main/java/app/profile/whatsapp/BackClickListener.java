/*
 * Sends a click on the bound view to the activity's back handling, so it acts like the system back
 * action.
 */
package app.profile.whatsapp;

import android.view.View;

import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

public final class BackClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public BackClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
