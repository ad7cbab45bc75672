/*
 * An AppCompatEditText that sets one of the bundled asset fonts from an int attribute in its
 * constructor. It also reports the back key to a TextFiller while the keyboard is up. applyFont
 * maps the attribute value to a typeface. onKeyPreIme forwards the current text to the listener
 * that setOnEditTextImeBackListener installs.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.attrs.ThemeAttrs;
import app.ui.font.FontCache;
import app.touch.feedback.TextFiller;

public class AppEditText extends AppCompatEditText
{
    /**
     * Null until set; onKeyPreIme skips the callback while it is null.
     */
    public TextFiller imeBackListener;

    public AppEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // In the layout editor no font is applied, and the view keeps its default typeface.
        if (isInEditMode())
        {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.dividerAttrs, 0, 0);

        try
        {
            // An absent attribute yields 0, so the bold face is the default.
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

        // Every call loads the typeface from assets anew and also puts it in FontCache.cache under
        // its asset path. Value 5 is the Book face made italic while the cache keeps the upright
        // one; 3 and any unknown value both give Book.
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
                typeface = Typeface.create(typeface, Typeface.ITALIC);

                break;

            default:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GothamSSm-Book.otf");
                FontCache.cache.put("fonts/GothamSSm-Book.otf", typeface);
                break;
        }

        setTypeface(typeface);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Tell the listener when the back key closes the keyboard
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (imeBackListener != null)
            {
                // The listener gets the view and its current text. The event then still goes to
                // the super call, so normal back handling goes on.
                imeBackListener.fillField(this, getText().toString());
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(TextFiller listener)
    {
        imeBackListener = listener;
    }
}
