/*
 * Runs when the opt-out sheet is cancelled, for example by a tap outside it. It logs that click
 * and sets the toggle back to selected, so cancelling the sheet keeps the opt-in.
 */
package app.profile.whatsapp;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import app.analytics.AnalyticsLogger;
import app.stats.StatsPriority;

public final class WhatsAppCancelListener implements DialogInterface.OnCancelListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppCancelListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AnalyticsLogger.logEvent(1621227L, StatsPriority.HIGH, "click", "outside_whatsapp_bottom_sheet_click");
        // The check only avoids a redundant setSelected call; the toggle ends up selected either
        // way.
        if (!((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).isSelected()) {
            ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).setSelected(true);
        }
    }
}
