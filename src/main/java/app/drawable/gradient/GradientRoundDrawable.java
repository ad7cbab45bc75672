/*
 * Draws a rounded rectangle filled with a solid color or a linear gradient, with an optional drop
 * shadow and outline. The rectangle and the paints are built on the first draw() and kept in
 * fields, so later changes to the bounds, colors or stroke settings are not picked up. The
 * rectangle is inset from the drawable bounds to leave room for the shadow, then drawn in up to
 * three passes: shadow, fill and stroke. setAlpha and setColorFilter affect only the fill paint.
 */
package app.drawable.gradient;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GradientRoundDrawable extends Drawable {
    public RectF bounds;
    public int cornerRadius;
    /**
     * A gradient is used only when this holds two or more colors; otherwise solidColor fills the
     * shape.
     */
    public int[] colors;
    public int solidColor;
    public LinearGradient gradient;
    public int shadowColor;
    public Paint fillPaint;
    public Paint strokePaint;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    /**
     * Together with strokeWidth, this enables the outline; -1 acts as the no-stroke value.
     */
    public int strokeColor;
    public int strokeWidth;
    public boolean shadowOnly;
    /**
     * Used only when its length equals the length of colors; otherwise the colors are spaced
     * evenly.
     */
    public float[] positions;

    /**
     * 0 gives a horizontal gradient; any other value gives a vertical one.
     */
    public int orientation;

    public GradientRoundDrawable(int solidColor,
                          int[] colors,
                          float[] positions,
                          int shadowColor,
                          LinearGradient gradient,
                          int cornerRadius,
                          int shadowRadius,
                          int shadowDx,
                          int shadowDy,
                          int strokeColor,
                          boolean shadowOnly,
                          int strokeWidth,
                          int orientation
    ) {
        this.solidColor = solidColor;
        this.colors = colors;
        this.positions = positions;
        this.shadowColor = shadowColor;
        this.gradient = gradient;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowOnly = shadowOnly;
        this.orientation = orientation;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null) {
            Rect rect = getBounds();
            // Insets by shadowRadius on each side and shifts against the shadow offset. For
            // example, bounds 0,0,200,100 with radius 10, dx 2 and dy 4 give 8,6,188,86.
            bounds = new RectF(rect.left + shadowRadius - shadowDx,
                    rect.top + shadowRadius - shadowDy,
                    rect.right - shadowRadius - shadowDx,
                    rect.bottom - shadowRadius - shadowDy);
        }

        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);

            // if no gradient colors are supplied, use solid color
            if (colors != null && colors.length > 1) {
                // check positions should be used or not
                boolean isPositionsValid = positions != null && positions.length > 0 && positions.length == colors.length;

                // either use the supplied gradient or create a new one
                if (gradient == null) {
                    if (orientation == 0) {
                        // Spans bounds.left to bounds.right; with the bounds 8 and 188 above, the
                        // colors run across those 180 pixels and clamp outside them.
                        LinearGradient temp = new LinearGradient(bounds.left,
                                                                 0, // starting at top, but y is irrelevant
                                                                 bounds.right,
                                                                 0, // ending at top, but y is irrelevant
                                                                 colors,
                                                                 isPositionsValid ? positions : null,
                                                                 Shader.TileMode.CLAMP);
                        fillPaint.setShader(temp);
                    } else {
                        // Runs from y 0 to bounds.bottom, so it starts at the canvas top, not at
                        // bounds.top.
                        LinearGradient temp = new LinearGradient(0, // starting at left, but x is irrelevant
                                                                 0, // starting at top, but y is irrelevant
                                                                 0, // ending at x axis, but x is irrelevant
                                                                 bounds.bottom,
                                                                 colors,
                                                                 isPositionsValid ? positions : null,
                                                                 Shader.TileMode.CLAMP);
                        fillPaint.setShader(temp);
                    }
                } else {
                    // A supplied gradient is used as given; its coordinates are not fitted to the
                    // bounds.
                    fillPaint.setShader(gradient);
                }
            } else {
                fillPaint.setColor(solidColor);
            }
        }

        if (shadowOnly) {
            // A single pass draws the fill and casts the shadow together, and the shadow layer
            // stays set on the paint.
            fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            Shader temp = fillPaint.getShader();

            // Without the shader, the shadow pass paints the shape in the paint color: solidColor
            // in solid mode, or Paint's default black when a gradient is used.
            fillPaint.setShader(null);
            fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

            // The shadow is cleared before the second pass so that the fill, drawn over the first
            // shape, casts no second shadow and leaves only the outer shadow visible.
            fillPaint.clearShadowLayer();
            fillPaint.setShader(temp);

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        }

        if (strokeColor != -1 && strokeWidth > 0) {
            // The stroke paint is built once, so strokeColor and strokeWidth are read only on the
            // first draw that strokes.
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(strokeColor);
                strokePaint.setStrokeWidth(strokeWidth);
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // fillPaint exists only after the first draw; before that the call changes nothing.
        if (fillPaint != null) {
            fillPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Applies only to the fill; the stroke is unaffected, and the call has no effect before
        // the first draw.
        if (fillPaint != null) {
            fillPaint.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the corners and the shadow area leave pixels
        // partly or fully transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
