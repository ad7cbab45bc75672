/*
 * Re-enables a view and restores its focusability, undoing the lock that PressFeedbackListener
 * applies after a press.
 */
package app.touch.feedback;

import android.view.View;

public class EnableViewRunnable implements Runnable {
    public final View view;

    public EnableViewRunnable(PressFeedbackListener listener, View view) {
        this.view = view;
    }

    public void run() {
        this.view.setEnabled(true);
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
    }
}
