/*
 * Positive-button touch listener that, once the press animation ends, calls the builder's
 * ActionListener.onPositive with the sheet and leaves it open; it does nothing when no listener is
 * set.
 */
package app.dialog.sheet;

import app.touch.feedback.PressFeedbackListener;

public class PositiveClickListener extends PressFeedbackListener {
    public final AlertSheet dialog;
    public final AlertSheet.Builder builder;

    public PositiveClickListener(AlertSheet dialog, AlertSheet.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onPressComplete() {
        if (builder != null && builder.listener != null) {
            builder.listener.onPositive(dialog);
        }
    }
}
