/*
 * Handles the back control of the confirm-details screen. It logs a low-priority click event
 * labelled "confirm_details", then hands over to the activity's normal back handling.
 */
package app.studentdetails.vm;

import android.view.View;

import app.stats.StatsPriority;

import com.lannevik.dssl.profile.confirm.ConfirmDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmBackClickListener implements View.OnClickListener {
    public final ConfirmDetailsActivity activity;

    public ConfirmBackClickListener(ConfirmDetailsActivity confirmDetailsActivity) {
        this.activity = confirmDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDetailsActivity confirmDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(confirmDetailsActivity, "this$0");
        // Unlike the profile screen's back listener, this sendAnalyticsEvent overload takes one
        // more trailing string, passed empty.
        confirmDetailsActivity.sendAnalyticsEvent(1620950L, StatsPriority.LOW, "click", "back_button_click_native", "", "confirm_details", "");
        confirmDetailsActivity.onBackPressed();
    }
}
