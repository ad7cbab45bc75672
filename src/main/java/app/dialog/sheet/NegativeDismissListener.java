/*
 * Negative-button listener used when dismissOnAction is set: after the press animation it calls
 * onNegative if a listener exists, then always dismisses the sheet.
 */
package app.dialog.sheet;

import app.touch.feedback.PressFeedbackListener;

public class NegativeDismissListener extends PressFeedbackListener {
    public final AlertSheet sheet;
    public final AlertSheet.Builder builder;

    public NegativeDismissListener(AlertSheet sheet, AlertSheet.Builder builder) {
        this.sheet = sheet;
        this.builder = builder;
    }

    @Override
    public void onPressComplete() {
        if (builder != null && builder.listener != null) {
            builder.listener.onNegative(sheet);
        }
        sheet.dismiss();
    }
}
