/*
 * Holds a GradientDrawable reference passed in by the caller.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;

public class GradientWrapper {
    public GradientDrawable drawable;

    public GradientWrapper(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
