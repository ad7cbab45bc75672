/*
 * Draws a circular progress indicator: a full rim circle under a bar arc, both painted with stroke
 * paints. In spinning mode, onDraw turns the bar at spinSpeed degrees per second and grows and
 * shrinks its length on a timed cycle. In determinate mode, currentAngle moves toward targetAngle.
 * Each frame measures elapsed time against lastAnimateTime and calls invalidate to ask for the
 * next frame, until a determinate bar reaches its target. onSizeChanged derives circleBounds, and
 * the setters refresh the paints through updatePaints. SavedState carries the mode, angles, speed,
 * widths, colors and radius across recreation.
 */
package com.lannevik.dssl.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.main.AttrIds;

public class AppProgressWheel extends View {

    /**
     * Carries the wheel's mode, angles, speed, widths, colors and radius through a Parcel across
     * view recreation.
     */
    public static class SavedState extends BaseSavedState {
        public int barColor;
        public int barWidth;
        public int circleRadius;
        public float progress;
        public int rimColor;
        public int rimWidth;
        public float spinSpeed;
        public boolean spinning;
        public float targetProgress;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them; a new field must go at
         * the same position in both, or every later value shifts.
         */
        public SavedState(Parcel parcel) {
            super(parcel);
            this.progress = parcel.readFloat();
            this.targetProgress = parcel.readFloat();
            // The spinning flag travels as one byte, and any nonzero byte reads as true.
            boolean spinning = true;
            if (parcel.readByte() == (byte) 0) {
                spinning = false;
            }
            this.spinning = spinning;
            this.spinSpeed = parcel.readFloat();
            this.barWidth = parcel.readInt();
            this.barColor = parcel.readInt();
            this.rimWidth = parcel.readInt();
            this.rimColor = parcel.readInt();
            this.circleRadius = parcel.readInt();
        }

        /**
         * Writes the superclass state first, then this class's fields in the order the Parcel
         * constructor expects.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeFloat(this.progress);
            parcel.writeFloat(this.targetProgress);
            parcel.writeByte((byte) (this.spinning ? 1 : 0));
            parcel.writeFloat(this.spinSpeed);
            parcel.writeInt(this.barWidth);
            parcel.writeInt(this.barColor);
            parcel.writeInt(this.rimWidth);
            parcel.writeInt(this.rimColor);
            parcel.writeInt(this.circleRadius);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public android.graphics.RectF circleBounds;
    public int barColor;
    /**
     * Extra sweep, 0 to 230 degrees, added to the fixed 40-degree minimum while spinning.
     */
    public float barLength;
    public android.graphics.Paint barPaint;
    public int barWidth;
    public int circleRadius;
    /**
     * While spinning, the bar's start angle; otherwise the drawn sweep in degrees from the top.
     */
    public float currentAngle;
    /**
     * Milliseconds into the current grow or shrink phase; it goes back to 0 when the phase flips.
     */
    public double spinTime;
    /**
     * Milliseconds the bar has held its length before the grow and shrink cycle starts; the cycle
     * waits for 300.
     */
    public long elapsedBeforeSwitch;
    public double spinDuration;

    public boolean fillParent;
    public boolean growing;
    public boolean isSpinning;
    /**
     * SystemClock.uptimeMillis of the last frame; each frame's movement comes from the time since
     * then.
     */
    public long lastAnimateTime;
    public int rimColor;
    public android.graphics.Paint rimPaint;
    public int rimWidth;
    /**
     * Degrees per second inside the view; the public getter and setter use turns per second.
     */
    public float spinSpeed;
    /**
     * Determinate end point in degrees, 0 to 360.
     */
    public float targetAngle;

    public AppProgressWheel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.circleRadius = 80;
        this.fillParent = false;
        this.spinTime = 0.0d;
        this.spinDuration = 1000.0d;
        this.barLength = 0.0f;
        this.growing = true;
        this.elapsedBeforeSwitch = 0;
        this.barWidth = 5;
        this.rimWidth = 5;
        this.barColor = -1442840576;
        this.rimColor = 16777215;
        this.barPaint = new android.graphics.Paint();
        this.rimPaint = new android.graphics.Paint();
        this.circleBounds = new android.graphics.RectF();
        this.spinSpeed = 270.0f;
        this.lastAnimateTime = 0;
        this.isSpinning = false;
        this.currentAngle = 270.0f;
        this.targetAngle = 0.0f;
        // Attributes are read by index into AttrIds.badgeAttrs, so each index must match that
        // array's order; each default is the field's current value.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.badgeAttrs);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The default widths are scaled with the display metrics first; a width attribute read
        // below replaces the scaled value.
        this.barWidth = (int) TypedValue.applyDimension(1, (float) this.barWidth, displayMetrics);
        this.rimWidth = (int) TypedValue.applyDimension(1, (float) this.rimWidth, displayMetrics);
        this.circleRadius = (int) obtainStyledAttributes.getDimension(2, (float) this.circleRadius);
        this.fillParent = obtainStyledAttributes.getBoolean(3, false);
        this.barWidth = (int) obtainStyledAttributes.getDimension(1, (float) this.barWidth);
        this.rimWidth = (int) obtainStyledAttributes.getDimension(7, (float) this.rimWidth);
        // The attribute is in turns per second: the default 270 / 360 = 0.75 is read back and
        // multiplied to 270 degrees per second.
        this.spinSpeed = obtainStyledAttributes.getFloat(8, (float) (this.spinSpeed / 360.0f)) * 360.0f;
        this.spinDuration = (double) obtainStyledAttributes.getInt(0, (int) this.spinDuration);
        this.barColor = obtainStyledAttributes.getColor(4, this.barColor);
        this.rimColor = obtainStyledAttributes.getColor(6, this.rimColor);
        // When this flag is set, spinning starts at once, and the clock starts now so the first
        // frame doesn't jump.
        if (obtainStyledAttributes.getBoolean(5, false)) {
            this.lastAnimateTime = SystemClock.uptimeMillis();
            this.isSpinning = true;
            invalidate();
        }
        // Recycled only after every attribute has been read, since a recycled array must not be
        // read again.
        obtainStyledAttributes.recycle();
    }

    /**
     * Copies the current colors and widths into both paints; any change to those fields shows only
     * after this runs.
     */
    public final void updatePaints() {
        this.barPaint.setColor(this.barColor);
        this.barPaint.setAntiAlias(true);
        this.barPaint.setStyle(Paint.Style.STROKE);
        this.barPaint.setStrokeWidth(this.barWidth);
        this.rimPaint.setColor(this.rimColor);
        this.rimPaint.setAntiAlias(true);
        this.rimPaint.setStyle(Paint.Style.STROKE);
        this.rimPaint.setStrokeWidth(this.rimWidth);
    }

    public int getBarColor() {
        return this.barColor;
    }

    public int getBarWidth() {
        return this.barWidth;
    }

    public int getCircleRadius() {
        return this.circleRadius;
    }

    /**
     * Returns -1 while spinning; otherwise it gives the drawn fraction, not the target, so 180
     * degrees reads 0.5 even mid-animation.
     */
    public float getProgress() {
        return this.isSpinning ? -1.0f : this.currentAngle / 360.0f;
    }

    public int getRimColor() {
        return this.rimColor;
    }

    public int getRimWidth() {
        return this.rimWidth;
    }

    /**
     * Converts back to turns per second, the unit setSpinSpeed takes.
     */
    public float getSpinSpeed() {
        return this.spinSpeed / 360.0f;
    }

    /**
     * Each call moves the animation by the time since lastAnimateTime and asks for another frame,
     * so the speed follows real time rather than the frame rate.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rim is drawn as a full circle every frame, underneath the bar.
        canvas.drawArc(this.circleBounds, 360.0f, 360.0f, false, this.rimPaint);
        boolean shouldInvalidate = true;
        if (this.isSpinning) {
            long uptimeMillis = SystemClock.uptimeMillis() - this.lastAnimateTime;
            float speedTimesElapsed = ((float) uptimeMillis) * this.spinSpeed;
            // For example, a 16 ms frame at 270 degrees per second turns the bar 4.32 degrees.
            float rotation = speedTimesElapsed / 1000.0f;
            // For the first 300 ms the bar only rotates at its current length; only then does
            // spinTime start to count.
            if (this.elapsedBeforeSwitch >= 300) {
                this.spinTime += (double) uptimeMillis;
                if (this.spinTime > this.spinDuration) {
                    this.spinTime = 0.0d;
                    // elapsedBeforeSwitch resets only when a shrink ends, so the 300 ms hold comes
                    // back before each new growth.
                    if (!this.growing) {
                        this.elapsedBeforeSwitch = 0;
                    }
                    this.growing = !this.growing;
                }
                // Bar length eases between 40 and 270 degrees over each spin duration
                float phase = (((float) Math.cos((this.spinTime / this.spinDuration + 1.0d) * Math.PI)) / 2.0f) + 0.5f;
                // The phase runs 0, then 0.5, then 1 at spinTime 0, half and full duration, so
                // growth takes barLength from 0 to 230.
                if (this.growing) {
                    this.barLength = 230.0f * phase;
                } else {
                    float newLength = 230.0f * (1.0f - phase);
                    // While shrinking, the lost length is added to the start angle, so the tail
                    // catches up and the head stays put; for example, 230 down to 200 moves the
                    // start 30 degrees forward.
                    this.currentAngle = this.barLength - newLength + this.currentAngle;
                    this.barLength = newLength;
                }
            } else {
                this.elapsedBeforeSwitch += uptimeMillis;
            }
            this.currentAngle += rotation;
            // Subtracting 360 once keeps the angle in range for normal per-frame steps.
            if (this.currentAngle > 360.0f) {
                this.currentAngle -= 360.0f;
            }
            this.lastAnimateTime = SystemClock.uptimeMillis();
            // Canvas angles count from three o'clock, so minus 90 starts the arc at the top.
            canvas.drawArc(this.circleBounds, this.currentAngle - 90.0f, 40.0f + this.barLength, false, this.barPaint);
        } else {
            if (this.currentAngle != this.targetAngle) {
                // The step is capped at the target, so a target below currentAngle is reached at
                // once: current 300 and target 90 draws 90 on the next frame.
                this.currentAngle = Math.min(this.currentAngle + (this.spinSpeed * (((float) (SystemClock.uptimeMillis() - this.lastAnimateTime)) / 1000.0f)), this.targetAngle);
                this.lastAnimateTime = SystemClock.uptimeMillis();
            } else {
                // Once at the target no redraw is requested, which ends the frame loop until a
                // setter calls invalidate.
                shouldInvalidate = false;
            }
            canvas.drawArc(this.circleBounds, -90.0f, this.currentAngle, false, this.barPaint);
        }
        if (shouldInvalidate) {
            invalidate();
        }
    }

    /**
     * EXACTLY uses the given size and AT_MOST caps the wanted size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The wanted size is the radius plus padding: radius 80 with 10 on each side wants 100,
        // and an AT_MOST of 60 gives 60.
        int width = (this.circleRadius + getPaddingLeft()) + getPaddingRight();
        int height = (this.circleRadius + getPaddingTop()) + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // An exact width also forces the given height
        if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Only a SavedState restores fields; the restored widths and colors reach the paints when
     * updatePaints next runs, as from onSizeChanged or a setter.
     */
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            SavedState savedState = (SavedState) parcelable;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.currentAngle = savedState.progress;
            this.targetAngle = savedState.targetProgress;
            this.isSpinning = savedState.spinning;
            this.spinSpeed = savedState.spinSpeed;
            this.barWidth = savedState.barWidth;
            this.barColor = savedState.barColor;
            this.rimWidth = savedState.rimWidth;
            this.rimColor = savedState.rimColor;
            this.circleRadius = savedState.circleRadius;
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.progress = this.currentAngle;
        savedState.targetProgress = this.targetAngle;
        savedState.spinning = this.isSpinning;
        savedState.spinSpeed = this.spinSpeed;
        savedState.barWidth = this.barWidth;
        savedState.barColor = this.barColor;
        savedState.rimWidth = this.rimWidth;
        savedState.rimColor = this.rimColor;
        savedState.circleRadius = this.circleRadius;
        return savedState;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // fillParent stretches the arc to the padded area inset by barWidth, so it can become an
        // oval.
        if (this.fillParent) {
            this.circleBounds = new RectF(paddingLeft + this.barWidth, paddingTop + this.barWidth, (width - paddingRight) - this.barWidth, (height - paddingBottom) - this.barWidth);
        } else {
            int availableWidth = width - paddingLeft - paddingRight;
            // Otherwise a centered square is used: a 200 by 200 view with no padding, radius 80
            // and barWidth 5 gives diameter min(200, 200, 150) = 150, left 25, and bounds 30 to
            // 170.
            int diameter = Math.min(Math.min(availableWidth, height - paddingBottom - paddingTop), (this.circleRadius * 2) - (this.barWidth * 2));
            int left = ((availableWidth - diameter) / 2) + paddingLeft;
            int top = ((height - paddingTop - paddingBottom - diameter) / 2) + paddingTop;
            this.circleBounds = new RectF(left + this.barWidth, top + this.barWidth, left + diameter - this.barWidth, top + diameter - this.barWidth);
        }
        updatePaints();
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        updatePaints();
        // Only a still wheel needs this invalidate; a spinning one redraws every frame anyway.
        if (!this.isSpinning) {
            invalidate();
        }
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        updatePaints();
        if (!this.isSpinning) {
            invalidate();
        }
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        // The bounds come from the radius, and so does the measured size.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        if (!this.isSpinning) {
            invalidate();
        }
    }

    /**
     * Jumps straight to a fraction with no animation, by setting the current and target angles
     * together.
     */
    public void setInstantProgress(float progress) {
        if (this.isSpinning) {
            this.currentAngle = 0.0f;
            this.isSpinning = false;
        }
        // Values over 1 lose one whole turn: 1.25 becomes 0.25, while 2.5 becomes 1.5 and is then
        // capped at 360 degrees.
        if (progress > 1.0f) {
            progress -= 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (Math.abs(progress - this.targetAngle) < 1.0E-4d) {
            return;
        }
        // Leaving spin mode resets currentAngle to 0 before this point, so a determinate bar never
        // starts at a leftover spin angle.
        this.currentAngle = Math.min(360.0f * progress, 360.0f);
        this.targetAngle = this.currentAngle;
        this.lastAnimateTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Sets a target fraction that onDraw animates toward at spinSpeed, using the same range
     * handling as setInstantProgress.
     */
    public void setProgress(float progress) {
        if (this.isSpinning) {
            this.currentAngle = 0.0f;
            this.isSpinning = false;
        }
        if (progress > 1.0f) {
            progress -= 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        if (Math.abs(progress - this.targetAngle) < 1.0E-4f) {
            return;
        }
        // A bar at rest restarts its clock here; otherwise the first frame would count all the
        // idle time and jump straight to the target.
        if (Math.abs(this.currentAngle - this.targetAngle) < 1.0E-4f) {
            this.lastAnimateTime = SystemClock.uptimeMillis();
        }
        // Capped at 360 degrees, one full circle.
        this.targetAngle = Math.min(360.0f * progress, 360.0f);
        invalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        updatePaints();
        if (!this.isSpinning) {
            invalidate();
        }
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        updatePaints();
        if (!this.isSpinning) {
            invalidate();
        }
    }

    /**
     * Takes turns per second; a speed of 1 is 360 degrees per second, and it is used from the next
     * frame.
     */
    public void setSpinSpeed(float speed) {
        this.spinSpeed = 360.0f * speed;
    }
}
