package com.lannevik.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.lannevik.dssl.R;

/**
 * Button drawn as a left-to-right gradient; its text is white on dark gradients and the primary
 * color on light ones, so it stays readable.
 */
public class AppButton extends AppCompatButton {
    private boolean premiumTheme;

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    /**
     * Colors given as color resources.
     */
    public void setColors(int startColorRes, int endColorRes) {
        setGradient(ContextCompat.getColor(getContext(), startColorRes),
                ContextCompat.getColor(getContext(), endColorRes), true);
    }

    /**
     * Colors given as color values; rounded gives the corners the card corner radius.
     */
    public void setGradient(int startColor, int endColor, boolean rounded) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        if (rounded) {
            gradient.setCornerRadius(getResources().getDimension(R.dimen.card_corner_radius));
        }
        setBackground(gradient);
        setTextColor(ColorUtils.calculateLuminance(startColor) > 0.5
                ? ContextCompat.getColor(getContext(), R.color.ColorPrimary) : Color.WHITE);
    }

    /**
     * Marks a dialog's button as one of the premium (paid) product's dialogs.
     */
    public void setPremiumThemeForDlgButton(boolean premium) {
        premiumTheme = premium;
    }
}
