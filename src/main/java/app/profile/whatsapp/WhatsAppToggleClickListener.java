/*
 * Flips the opt-in toggle on click and acts on its new state. Turning it on writes both opt-in
 * preferences as true, sends the profile with true and calls the activity's profile update.
 * Turning it off writes both preferences as false and prepares a confirmation sheet. The sheet's
 * close, confirm and cancel controls go to the cross, opt-out and opt-in listeners, and cancelling
 * the sheet sets the toggle back to selected.
 */
package app.profile.whatsapp;

import timber.log.Timber;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppGradientTextView;

import app.analytics.AnalyticsLogger;
import app.dialog.sheet.AlertSheet;
import app.stats.StatsPriority;

public final class WhatsAppToggleClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppToggleClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean selected = ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).isSelected();
        // The new state is the inverse of the current one: a selected toggle gives optIn false,
        // which takes the opt-out branch.
        boolean optIn = !selected;
        ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).setSelected(optIn);
        Timber.d("Whats App profile toggle status : " + optIn, new Object[0]);
        if (optIn) {
            activity.sharedPrefUtil.putBoolean("whatsapp_opt_in_app", optIn);
            activity.sharedPrefUtil.putBoolean("whatsapp_opt_in", optIn);
            activity.sendProfileToServer(activity, optIn);
            activity.updateCleverTapProfile();
        } else {
            Timber.d("WhatsApp opt out");
            activity.sharedPrefUtil.putBoolean("whatsapp_opt_in_app", optIn);
            // Opting out writes preferences here, but sendProfileToServer runs only after the user
            // confirms in WhatsAppOptOutClickListener.
            activity.sharedPrefUtil.putBoolean("whatsapp_opt_in", optIn);
            // Drop a dialog that is no longer showing so it gets rebuilt
            Dialog existing = activity.dialog;
            if (existing != null && !existing.isShowing()) {
                activity.dialog = null;
            }
            // The sheet and its listeners are built only when no sheet is left. A sheet that is
            // still showing is reused as it is, and the view event is logged once per build.
            if (activity.dialog == null) {
                AnalyticsLogger.logEvent(1621225L, StatsPriority.HIGH, "view", "whatsapp_bottom_sheet_view");
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.whats_app_toggle_dialog, null, false);
                AlertSheet.Builder builder = new AlertSheet.Builder(activity);
                builder.customView = dialogView;
                activity.dialog = builder.create();
                Button cancelButton = (AppButton) dialogView.findViewById(R.id.whatsapp_dialog_cancel_btn);
                TextView yesButton = (AppGradientTextView) dialogView.findViewById(R.id.whatsapp_dialog_yes_btn);
                ((ImageView) dialogView.findViewById(R.id.whatsAppback))
                        .setOnClickListener(new WhatsAppCrossClickListener(activity));
                yesButton.setOnClickListener(new WhatsAppOptOutClickListener(activity));
                cancelButton.setOnClickListener(new WhatsAppOptInClickListener(activity));
            }
            Dialog dialog = activity.dialog;
            if (dialog != null) {
                // The cancel listener is set again on each opt-out, including on a reused sheet,
                // and replaces any earlier one.
                dialog.setOnCancelListener(new WhatsAppCancelListener(activity));
            }
        }
    }
}
