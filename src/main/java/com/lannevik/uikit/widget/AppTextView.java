/*
 * An AppCompatTextView that sets one of the bundled asset fonts from an int attribute in its
 * constructor; AppGradientTextView builds on it. applyFont maps the attribute value to a typeface
 * and applies it at once.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.attrs.ThemeAttrs;
import app.ui.font.FontCache;

public class AppTextView extends AppCompatTextView
{
    public AppTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Rendering in the layout editor skips attribute reading, so the view keeps its default
        // typeface there.
        if (isInEditMode())
        {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.dividerAttrs, 0, 0);
        try
        {
            // An absent attribute yields 0, which selects the bold face.
            applyFont(context, a.getInt(0, 0));
        }
        finally
        {
            a.recycle();
        }
    }

    public final void applyFont(Context context, int font)
    {
        Typeface typeface;

        // Each case loads the typeface from assets on every call and puts it in FontCache.cache
        // keyed by its asset path. Value 3 and unknown values both give Book.
        switch (font)
        {
            case 0:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Bold.otf");
                FontCache.cache.put("fonts/GothamSSm-Bold.otf", typeface);
                break;

            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Light.otf");
                FontCache.cache.put("fonts/GothamSSm-Light.otf", typeface);
                break;

            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Medium.otf");
                FontCache.cache.put("fonts/GothamSSm-Medium.otf", typeface);
                break;

            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Book.otf");
                FontCache.cache.put("fonts/GothamSSm-Book.otf", typeface);
                break;

            case 4:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Black.otf");
                FontCache.cache.put("fonts/GothamSSm-Black.otf", typeface);
                break;

            case 5:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Book.otf");
                FontCache.cache.put("fonts/GothamSSm-Book.otf", typeface);
                // The italic variant is derived from the upright Book face, and the cache holds
                // the upright one.
                typeface = Typeface.create(typeface, Typeface.ITALIC);
                break;

            default:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Book.otf");
                FontCache.cache.put("fonts/GothamSSm-Book.otf", typeface);
                break;
        }

        // applyFont is public and final, so callers can also use it later to switch fonts.
        setTypeface(typeface);
    }
}
