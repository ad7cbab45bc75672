/*
 * Builds and shows a Material bottom sheet with a title, an optional icon, up to two
 * gradient-styled action buttons and an optional custom view. Callers set the public Builder
 * fields, then call create(). create() inflates the layout, hides each part whose value is empty,
 * wires the buttons to press listeners that report to the ActionListener, and shows the sheet if
 * the activity is still alive. Each button listener keeps a reference to the Builder itself, so
 * the listener field is read at press time, not at create time. In the no-internet state or in
 * landscape, the window width is narrowed to a dimension resource.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.attrs.NoInternetHandler;
import com.lannevik.dssl.R;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppGradientTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AlertSheet extends BottomSheetDialog {

    public AlertSheet(Context context, ShowSheetListener listener) {
        // Theme 0 makes BottomSheetDialog fall back to the bottom sheet theme resolved from the
        // context.
        super(context, 0);
    }

    public static class Builder {
        public Activity activity;
        public String title;
        public String positiveText;
        public String negativeText;
        public boolean dismissOnAction;
        public View customView;
        public ActionListener listener;
        public int startColor;
        public int endColor;
        /**
         * -1 means no icon, and the image view is then hidden.
         */
        public int iconRes = -1;

        /**
         * @param activity The {@link Activity} context.
         */
        public Builder(Activity activity) {
            this.activity = activity;

            // The default gradient colors are read when the builder is made; overwrite startColor
            // and endColor before create() to restyle both buttons.
            startColor = ContextCompat.getColor(activity, R.color.defaultStartColor);
            endColor = ContextCompat.getColor(activity, R.color.defaultEndColor);
        }

        public AlertSheet create() {
            // The dialog is created before its views so that each button listener can capture it.
            AlertSheet dialog = new AlertSheet(activity, null);
            View dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_alertsheet, null, false);
            if (dialogView != null) {
                AppButton positiveButton = (AppButton) dialogView
                        .findViewById(R.id.primaryAction);
                // Null or empty positive text hides the button and attaches no listener.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setPremiumThemeForDlgButton(false);
                    positiveButton.setGradient(startColor, endColor, true);
                    positiveButton.setText(positiveText);
                    // A press reports onPositive but leaves the sheet open, unless dismissOnAction
                    // replaces this listener further down.
                    positiveButton.setOnTouchListener(new PositiveClickListener(dialog, this));
                } else {
                    positiveButton.setVisibility(View.GONE);
                }

                AppGradientTextView negativeButton = (AppGradientTextView) dialogView
                        .findViewById(R.id.secondaryAction);

                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setText(negativeText);
                    negativeButton.startColor = startColor;
                    negativeButton.endColor = endColor;
                    negativeButton.updateGradient();
                    negativeButton.invalidate();
                    negativeButton.setOnTouchListener(new NegativeClickListener(dialog, this));
                } else {
                    negativeButton.setVisibility(View.GONE);
                }

                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
                TextView dialogHint = (TextView) dialogView.findViewById(R.id.dialog_hint);
                TextView message = (TextView) dialogView.findViewById(R.id.dialog_message);
                ImageView image = (ImageView) dialogView.findViewById(R.id.dialog_image);
                LinearLayout llTitleHint = (LinearLayout) dialogView.findViewById(R.id.linear_layout_title_hint);

                if (dialogTitle != null) {
                    if (!TextUtils.isEmpty(title)) {
                        dialogTitle.setText(title);
                        dialogTitle.setVisibility(View.VISIBLE);
                        // In the no-internet state the title is centered horizontally.
                        if (NoInternetHandler.isNoInternet(dialog.getContext())) {
                            dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    } else {
                        dialogTitle.setVisibility(View.GONE);
                    }
                }

                if (dialogHint != null) {
                    if (!TextUtils.isEmpty(null)) {
                        dialogHint.setText(null);
                        dialogHint.setVisibility(View.VISIBLE);

                    } else {
                        dialogHint.setVisibility(View.GONE);
                    }
                }

                if ((dialogTitle != null) && (dialogHint != null)) {
                    // The second check is on a literal null, which counts as empty, so the
                    // container hides exactly when the title is empty.
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(null)) {
                        llTitleHint.setVisibility(View.GONE);
                    } else {
                        llTitleHint.setVisibility(View.VISIBLE);
                    }
                }

                if (message != null) {
                    if (!TextUtils.isEmpty(null)) {
                        message.setText(null);
                        if (NoInternetHandler.isNoInternet(dialog.getContext())) {
                            message.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    } else {
                        message.setVisibility(View.GONE);
                    }
                }

                if (image != null) {
                    if (iconRes != -1) {
                        image.setImageResource(iconRes);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }

                // Replaces the touch listeners set above, so each button calls its ActionListener
                // method and then dismisses the sheet.
                if (dismissOnAction) {
                    positiveButton.setOnTouchListener(new PositiveDismissListener(dialog, this));
                    negativeButton.setOnTouchListener(new NegativeDismissListener(dialog, this));
                }

                ViewGroup customViewReceiver = dialogView.findViewById(R.id.customView);
                // addView rejects a view that already has a parent, so customView must not be
                // attached elsewhere.
                if (customViewReceiver != null && customView != null) {
                    customViewReceiver.setVisibility(View.VISIBLE);
                    customViewReceiver.addView(customView);
                }
            }

            // Registered before show() so that the sheet is already expanded and styled at its
            // first display.
            dialog.setOnShowListener(new ShowSheetListener(dialog));
            dialog.setContentView(dialogView);


            // When the activity is gone or finishing, nothing is shown, but create() still returns
            // the dialog.
            if (activity != null
                    && !activity.isDestroyed()
                    && !activity.isFinishing()) {
                dialog.show();
            }

            boolean isInLandscape = (activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE);
            // Runs after the show step whether or not the sheet was shown: the width comes from a
            // dimension resource and the height is MATCH_PARENT.
            if (NoInternetHandler.isNoInternet(activity) || isInLandscape) {
                BottomSheetDialog btmDialog = (BottomSheetDialog) dialog;
                btmDialog.getWindow().setLayout(
                        activity.getResources()
                                .getDimensionPixelSize(R.dimen.default_width_bottomsheetdialog_land),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            return dialog;
        }
    }

    /**
     * Callbacks run only after a button's press animation ends, and they receive the sheet so the
     * caller can dismiss it.
     */
    public interface ActionListener {
        void onPositive(AlertSheet sheet);

        void onNegative(AlertSheet sheet);
    }
}
