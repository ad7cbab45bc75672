/*
 * Handles the close icon on the opt-out sheet. It logs the click, sets the toggle back to selected
 * and asks the activity to dismiss the sheet and update.
 */
package app.profile.whatsapp;

import android.view.View;
import android.widget.ImageView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import app.analytics.AnalyticsLogger;
import app.stats.StatsPriority;

public final class WhatsAppCrossClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppCrossClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logEvent(1621226L, StatsPriority.HIGH, "click", "whatsapp bottom_sheet_cross_click ");
        ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).setSelected(true);
        // Closing with the cross therefore undoes the opt-out the toggle started, the same as the
        // sheet's cancel button.
        activity.dismissDialogAndUpdate();
    }
}
