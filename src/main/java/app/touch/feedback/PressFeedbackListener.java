/*
 * Turns each finger release into an animated press: the view shrinks to 95% over 50 ms, is
 * disabled, grows back over 50 ms, and then the subclass's onPressComplete runs, about 100 ms
 * after release. Re-enabling is posted separately and happens about 800 ms after release.
 */
package app.touch.feedback;

import android.view.MotionEvent;
import android.view.View;

public abstract class PressFeedbackListener implements View.OnTouchListener {
    public abstract void onPressComplete();

    @Override
    public boolean onTouch(final View target, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // shrink on release; the view stays disabled for 750 ms to block repeated taps
            target.animate().scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(50L)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            target.setEnabled(false);
                            target.setFocusable(false);
                            target.setFocusableInTouchMode(false);

                            target.postDelayed(new EnableViewRunnable(PressFeedbackListener.this, target), 750);

                            target.animate().scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(50L)
                                    .withEndAction(new PressCompleteRunnable(PressFeedbackListener.this));
                        }
                    });
        }
        // Returns true for every event, so the view consumes all touches and its own click
        // handling never runs.
        return true;
    }
}
