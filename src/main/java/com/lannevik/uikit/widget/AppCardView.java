/*
 * A CardView whose background is a GradientRoundDrawable built from gradient, tint, border,
 * shadow, elevation and corner attributes read in the constructor. The constructor resolves
 * resource ids to color ints and falls back to dimension resources for unset sizes. It then calls
 * updateShadowBounds and updateBackground. updateBackground also runs from onSizeChanged and
 * setBorderColor. The public fields are the shared state: -1 marks a color as unset, and
 * updateBackground fills unset shadow and border colors from the start color before it sets new
 * padding and a new drawable.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.lannevik.dssl.R;

import androidx.core.graphics.ColorUtils;

import app.ui.attrs.NoInternetHandler;
import app.ui.attrs.ThemeAttrs;
import app.drawable.gradient.GradientRoundDrawable;

public class AppCardView extends CardView
{
    /**
     * Stays -1 when the attribute is absent. Once both gradient ends are present it no longer
     * holds a resource id: it holds the resolved start color with alpha 233, and updateBackground
     * treats it as a color.
     */
    public int startColorRes = -1;
    /**
     * Read as a resource id, then replaced by its resolved color. While it is -1, updateBackground
     * derives it from the start color or falls back to card_default_border_color.
     */
    public int borderColor = -1;
    public int endColorRes = -1;
    public int elevation, cornerRadius;
    public ColorStateList backgroundTint = null;
    public int gradientType;
    /**
     * Like borderColor, it is resolved when given. Otherwise it is derived from the start color at
     * alpha 0x50 or taken from card_default_shadow_color.
     */
    public int shadowColor = -1;
    public int shadowOffsetX, shadowOffsetY;
    /**
     * Stays 1 when the attribute is absent. updateBackground passes it through
     * NoInternetHandler.dpToPx before handing it to the drawable.
     */
    public int borderWidth = 1;
    public boolean shadowEnabled = true;

    public AppCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (isInEditMode())
        {
            return;
        }

        // Indices read from a are positions in ThemeAttrs.toolbarAttrs, and indices read from
        // styledAttrs are positions in ThemeAttrs.commonAttrs. The finally block recycles both
        // arrays even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.toolbarAttrs, 0, 0);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ThemeAttrs.commonAttrs, 0,
                R.style.CardView);

        try
        {
            // Only the tint's default color reaches the drawable, so state-specific colors in this
            // list are not used.
            if (styledAttrs.hasValue(2))
            {
                final ColorStateList colorStateList = styledAttrs
                        .getColorStateList(2);

                backgroundTint = colorStateList;
            }

            startColorRes = a.getResourceId(10, -1);
            endColorRes = a.getResourceId(3, -1);

            gradientType = a
                    .getInt(5, 0);

            Resources res = getContext().getResources();
            cornerRadius = (int) a.getDimension(2,
                    res.getDimension(R.dimen.card_corner_radius));

            // The gradient needs both ends. The alpha of 233 then replaces whatever alpha the
            // color resources had.
            if (startColorRes != -1 && endColorRes != -1)
            {
                int startColor = resolveColor(startColorRes);
                int endColor = resolveColor(endColorRes);

                startColorRes = ColorUtils.setAlphaComponent(startColor, 233);
                endColorRes = ColorUtils.setAlphaComponent(endColor, 233);

                // This early build happens before shadow, border and elevation are read. The
                // updateBackground call at the end of the constructor rebuilds the background with
                // those values.
                updateBackground();
                invalidate();
            }

            shadowColor = a
                    .getResourceId(6, -1);
            if (shadowColor != -1)
            {
                shadowColor = resolveColor(shadowColor);
            }

            int defaultElevation = (int) res.getDimension(R.dimen.card_elevation);
            // An elevation of 0 counts as unset and falls back to card_elevation.
            elevation = (int) a.getDimension(9, 0f);
            if (elevation == 0)
            {
                elevation = defaultElevation;
            }

            shadowEnabled = a
                    .getBoolean(4, true);

            shadowOffsetX = (int) a
                    .getDimension(7, 0);
            shadowOffsetY = (int) a
                    .getDimension(8, 0);

            // As with elevation, 0 means unset, so an offset of exactly 0 cannot be requested
            // through the attribute.
            if (shadowOffsetX == 0)
            {
                shadowOffsetX = (int) getContext().getResources()
                        .getDimension(R.dimen.card_shadow_offset_x);
            }
            if (shadowOffsetY == 0)
            {
                shadowOffsetY = (int) getContext().getResources()
                        .getDimension(R.dimen.card_shadow_offset_y);
            }

            // Shifts the shadow by half the difference from the default elevation, truncated
            // toward zero. Elevation 10 with a default of 4 adds 3; elevation 2 with a default of
            // 5 adds -1.
            shadowOffsetY += (elevation - defaultElevation) / 2;

            borderColor = a.getResourceId(0, -1);
            if (borderColor != -1)
            {
                borderColor = resolveColor(borderColor);
            }

            borderWidth = (int) a.getDimension(1, 1);

            // Content padding is set first, then the view padding and the background.
            updateShadowBounds();
            updateBackground();
        }
        finally
        {
            a.recycle();
            styledAttrs.recycle();
        }
    }

    public final int resolveColor(int color)
    {
        return getResources().getColor(color);
    }

    // Grows the content padding so the content stays clear of the drawn shadow
    public final void updateShadowBounds()
    {
        // Left and top get elevation minus the offset; right and bottom get elevation plus it.
        // With elevation 4 and offsets of 2, left and top grow by 2 and right and bottom by 6, on
        // top of the current content padding.
        int left = getContentPaddingLeft() + elevation - shadowOffsetX;
        int top = getContentPaddingTop() + elevation - shadowOffsetY;
        int right = getContentPaddingRight() + elevation + shadowOffsetX;
        int bottom = getContentPaddingBottom() + elevation + shadowOffsetY;

        setContentPadding(left, top, right, bottom);
    }

    public final void updateBackground()
    {
        // The view padding gets the same sums on top of its current value, so the card leaves room
        // for the shadow the drawable paints.
        int left = getPaddingLeft() + elevation - shadowOffsetX;
        int right = getPaddingRight() + elevation + shadowOffsetX;
        int top = getPaddingTop() + elevation - shadowOffsetY;
        int bottom = getPaddingBottom() + elevation + shadowOffsetY;

        setPadding(left, top, right, bottom);

        int[] colors = new int[]
                {};

        // colors stays empty unless both gradient ends are set.
        if (startColorRes != -1 && endColorRes != -1)
        {
            colors = new int[]
                    { startColorRes, endColorRes };
        }

        // Derived values are written back to the fields, so later calls reuse them instead of
        // deriving them again.
        if (shadowColor == -1 && startColorRes != -1)
        {
            shadowColor = ColorUtils.setAlphaComponent(startColorRes, 0x50);
        }

        if (borderColor == -1)
        {
            if (startColorRes != -1)
            {
                borderColor = ColorUtils.setAlphaComponent(startColorRes, 0x50);
            }
        }

        ColorStateList backgroundTint = this.backgroundTint;

        // -1 is passed when no tint is set.
        int backgroundTintColor = backgroundTint != null ? backgroundTint.getDefaultColor() : -1;

        // The local copies fall back to the default resource colors without changing the fields,
        // so unset fields stay -1.
        int shadowColor = this.shadowColor == -1 ? resolveColor(R.color.card_default_shadow_color)
                : this.shadowColor;
        shadowColor = shadowColor == -1 ? R.color.card_default_shadow_color
                : shadowColor;

        int borderColor = this.borderColor == -1 ? resolveColor(R.color.card_default_border_color)
                : this.borderColor;

        GradientRoundDrawable gradientRoundDrawable = new GradientRoundDrawable(backgroundTintColor,
                colors, null, shadowColor, null, cornerRadius, elevation, shadowOffsetX,
                shadowOffsetY, borderColor, shadowEnabled,
                NoInternetHandler.dpToPx(getContext(), borderWidth), gradientType);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        setBackground(gradientRoundDrawable);

        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // A new size rebuilds the drawable and recomputes padding from the current field values.
        updateBackground();
    }

    public void setBorderColor(int colorId)
    {
        // The argument is stored as-is and used as a color int; unlike in the constructor,
        // resolveColor is not applied.
        borderColor = colorId;

        updateBackground();
        invalidate();
    }

    public void setCornerRadius(int cornerRadius)
    {
        this.cornerRadius = cornerRadius;

        // Only the field changes here. The new radius reaches the background when updateBackground
        // next runs, such as on a size change.
        invalidate();
    }

    public void setGradientType(int gradientType)
    {
        // Only stored; it reaches the drawable on the next updateBackground.
        this.gradientType = gradientType;
    }
}
