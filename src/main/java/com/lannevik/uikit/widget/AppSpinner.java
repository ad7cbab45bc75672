/*
 * An AppCompatSpinner whose reported selection can be forced to 0 through selectionEnabled.
 * performClick uses this while it handles a click on a selection equal to the adapter count.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class AppSpinner extends AppCompatSpinner
{

    public boolean selectionEnabled = true;

    public AppSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public int getSelectedItemPosition()
    {
        if (!selectionEnabled)
        {
            return 0;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public boolean performClick()
    {
        if (getAdapter() == null)
        {
            return super.performClick();
        }

        // A selection past the last item is reported as position 0 while the click is handled
        if (getSelectedItemPosition() == getAdapter().getCount())
        {
            // The flag is lowered only around the super call and restored before returning, so
            // other reads of the position get the real value.
            selectionEnabled = false;

            boolean val = super.performClick();
            selectionEnabled = true;

            return val;
        }

        return super.performClick();
    }
}
