/*
 * Calls the owning listener's onPressComplete; it serves as the end action of the release
 * animation.
 */
package app.touch.feedback;

public class PressCompleteRunnable implements Runnable {
    public final PressFeedbackListener owner;

    public PressCompleteRunnable(PressFeedbackListener listener) {
        owner = listener;
    }

    public void run() {
        owner.onPressComplete();
    }
}
