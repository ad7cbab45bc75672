/*
 * Positive-button listener used when dismissOnAction is set: after the press animation it calls
 * onPositive if a listener exists, then always dismisses the sheet.
 */
package app.dialog.sheet;

import app.touch.feedback.PressFeedbackListener;

public class PositiveDismissListener extends PressFeedbackListener {
    public final AlertSheet dialog;
    public final AlertSheet.Builder builder;

    public PositiveDismissListener(AlertSheet dialog, AlertSheet.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onPressComplete() {
        if (builder != null && builder.listener != null) {
            builder.listener.onPositive(dialog);
        }
        dialog.dismiss();
    }
}
