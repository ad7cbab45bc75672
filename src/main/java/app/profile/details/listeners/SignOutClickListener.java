/*
 * Opens the sign-out confirmation sheet when the sign-out control is tapped. With no network
 * connection it only starts NoInternetActivity. Otherwise it logs a click event and inflates the
 * confirm layout into an AlertSheet stored in the activity's progressDialog field. It then wires
 * the sheet's yes, cancel and close views, plus its cancel callback, to the other listeners in
 * this package, each given the same activity.
 */
package app.profile.details.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;
import com.lannevik.dssl.common.views.AppProgressWheel;

import app.common.AndroidUtils;
import app.stats.StatsPriority;
import app.dialog.sheet.AlertSheet;

public final class SignOutClickListener implements View.OnClickListener {

    public final StudentDetailsActivity activity;

    public SignOutClickListener(final StudentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity activity = this.activity;
        boolean isOnline = AndroidUtils.isNetworkConnected(activity.getApplicationContext());
        if (!isOnline) {
            activity.startActivity(new Intent(activity, NoInternetActivity.class));
        } else {
            // The click event is sent before the lifecycle check, so it is logged even when the
            // activity is already finishing and no sheet is shown.
            activity.sendAnalyticsEvent(1620600L, StatsPriority.HIGH, "click", "click_sign_out", "", "");
            // Returning here means no layout is inflated and no dialog is built for an activity
            // that is destroyed or finishing.
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            activity.sendAnalyticsEvent(1620610L, StatsPriority.LOW, "view", "sign_out_view", "", "");

            // Inflating with a null parent and attachToRoot false returns the layout's own root,
            // which is then handed to the builder as the sheet's custom view.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.signout_confirm_dialog, null, false);

            AlertSheet.Builder alertDialogBuilder = new AlertSheet.Builder(activity);
            alertDialogBuilder.customView = dialogView;
            activity.progressDialog = alertDialogBuilder.create();
            Button yesButton = dialogView.findViewById(R.id.confirm_sign_out_yes);
            TextView cancelView = dialogView.findViewById(R.id.confirm_sign_out_cancel);
            AppProgressWheel progressWheel = dialogView.findViewById(R.id.progressBar);
            AppCompatImageView closeView = dialogView.findViewById(R.id.close_sign_out_dialog_img);

            // The yes listener gets the yes, cancel and progress views so it can swap them while
            // the confirmed request runs.
            yesButton.setOnClickListener(new SignOutConfirmClickListener(activity, yesButton, cancelView, progressWheel));
            cancelView.setOnClickListener(new CancelClickListener(activity));
            closeView.setOnClickListener(new CloseDialogClickListener(activity));

            Dialog dialog = activity.progressDialog;
            if (dialog != null) {
                dialog.setOnCancelListener(new CancelDialogListener(activity));
            }
        }
    }
}
