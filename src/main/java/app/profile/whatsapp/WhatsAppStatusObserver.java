/*
 * Closes the sheet through the activity each time the observed save result emits; the emitted
 * value is ignored.
 */
package app.profile.whatsapp;

import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import androidx.lifecycle.Observer;

public final class WhatsAppStatusObserver implements Observer {
    public final WhatsAppProfileActivity activity;

    public WhatsAppStatusObserver(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dismissDialogAndUpdate();
    }
}
