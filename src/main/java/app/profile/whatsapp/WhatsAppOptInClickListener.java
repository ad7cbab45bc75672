/*
 * Handles the sheet's cancel button. Turning down the opt-out sets the toggle back to selected and
 * asks the activity to dismiss the sheet and update, without writing preferences or sending
 * anything.
 */
package app.profile.whatsapp;

import android.view.View;
import android.widget.ImageView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

public final class WhatsAppOptInClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppOptInClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).setSelected(true);
        activity.dismissDialogAndUpdate();
    }
}
