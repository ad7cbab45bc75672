/*
 * An AppTextView that paints its text with a two-color LinearGradient read from attributes. The
 * colors are resolved once in the constructor, falling back to defaultStartColor and
 * defaultEndColor. updateGradient builds the shader and runs from onLayout whenever the bounds
 * change.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.lannevik.dssl.R;

import androidx.core.content.ContextCompat;

import app.ui.attrs.ThemeAttrs;

public class AppGradientTextView extends AppTextView
{
    public int startColor;

    public int endColor;

    public int gradientType;

    public AppGradientTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (isInEditMode())
        {
            return;
        }

        final TypedArray arr = context.obtainStyledAttributes(attrs, ThemeAttrs.fabAttrs, 0, 0);

        try
        {
            startColor = ContextCompat.getColor(getContext(),
                    arr.getResourceId(2,
                            R.color.defaultStartColor));
            endColor = ContextCompat.getColor(getContext(),
                    arr.getResourceId(0, R.color.defaultEndColor));

            gradientType = arr.getInt(1,
                    0);
        }
        finally
        {
            arr.recycle();
        }
    }

    public final void updateGradient()
    {
        float endX, endY;

        // The horizontal end is the measured width of the current text, not the view width.
        // Changing the text alone does not move it until the next layout that changes the bounds.
        endX = getPaint().measureText(getText().toString());

        // Type 0 runs the gradient across the text width, any other type down its height
        if (gradientType == 0)
        {
            endY = 0;
        }
        else
        {
            endX = 0;
            endY = getHeight();
        }

        // An opaque text color keeps the paint's alpha at full, since the paint draws the shader's
        // colors with that alpha.
        setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        getPaint().setShader(new LinearGradient(0, 0, endX, endY, startColor, endColor,
                Shader.TileMode.CLAMP));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (changed)
        {
            updateGradient();
        }
    }

    public void setGradientType(int type)
    {
        // Only stored; it takes effect on the next updateGradient.
        gradientType = type;
    }
}
