/*
 * Frame layout that reads corner radii, a clip flag, a background colour, a border width and an
 * optional child layout from chipAttrs. The radii go into an eight-entry array, where each corner
 * takes two equal entries, and the top and bottom overrides replace whole halves of it. On every
 * size change it recomputes the padded bounds and installs an outline that clips the children to a
 * rounded rectangle. Touches outside those bounds are dropped.
 */
package com.lannevik.dssl.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.ui.attrs.ThemeAttrs

class RoundCornerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Entries 0-3 are the pairs changed by the top override, and entries 4-7 are the pairs changed
     * by the bottom override.
     */
    private val cornerRadii: FloatArray = FloatArray(8)
    private val bounds: RectF
    private var clipEnabled: Boolean

    @ColorInt
    private val backgroundColor: Int

    private val borderWidth: Int
    private val roundPath: Path
    private val outlinePath: Path
    private val clipRegion: Region
    private val paint: Paint

    init {
        val array = context.obtainStyledAttributes(attrs, ThemeAttrs.chipAttrs)

        clipEnabled = array.getBoolean(7, false)
        backgroundColor = array.getColor(
            9,
            Color.WHITE
        )
        borderWidth = array.getDimensionPixelOffset(10, 0)
        // The shared radius is the fallback for each per-corner attribute that is not set.
        val allRadii = array.getDimensionPixelOffset(0, 0)
        allRadii.let {
            cornerRadii[0] = array.getDimensionPixelOffset(5, allRadii).toFloat()
            cornerRadii[1] = cornerRadii[0]

            cornerRadii[2] = array.getDimensionPixelOffset(6, allRadii).toFloat()
            cornerRadii[3] = cornerRadii[2]

            cornerRadii[4] = array.getDimensionPixelOffset(
                2,
                allRadii
            ).toFloat()
            cornerRadii[5] = cornerRadii[4]

            cornerRadii[6] = array.getDimensionPixelOffset(
                3,
                allRadii).toFloat()
            cornerRadii[7] = cornerRadii[6]
        }

        // A nonzero top or bottom value replaces four entries. For example, a shared radius of 8
        // and a top value of 16 give entries 0-3 as 16 and entries 4-7 as 8.
        val topRadii = array.getDimensionPixelOffset(4, 0)
        val bottomRadii =
            array.getDimensionPixelOffset(
                1,
                0
            )

        if (topRadii != 0) {
            cornerRadii[0] = topRadii.toFloat()
            cornerRadii[1] = cornerRadii[0]

            cornerRadii[2] = cornerRadii[0]
            cornerRadii[3] = cornerRadii[0]
        }

        if (bottomRadii != 0) {
            cornerRadii[4] = bottomRadii.toFloat()
            cornerRadii[5] = cornerRadii[4]

            cornerRadii[6] = cornerRadii[4]
            cornerRadii[7] = cornerRadii[4]
        }

        bounds = RectF()
        outlinePath = Path()
        clipRegion = Region()
        roundPath = Path()

        paint = Paint().apply {
            this.color = Color.WHITE
            this.isAntiAlias = true
        }

        // Zero means no layout was given, so nothing is added.
        val resId = array.getResourceId(8, 0)
        array.recycle()

        if (resId > 0) {
            // Inflating with a null parent drops the layout params on the root of the inflated
            // file, so the child gets this frame's default params.
            addView(LayoutInflater.from(context).inflate(resId, null))
        }
    }

    /**
     * Returns the live RectF that onSizeChanged mutates, not a snapshot.
     */
    fun getAras() = bounds

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    // Touches outside the padded bounds are ignored
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Bounds start empty, so until the first size change every touch is rejected. Returning
        // false leaves the event unconsumed.
        return if (!bounds.contains(ev.x, ev.y)) false else super.dispatchTouchEvent(
            ev
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bounds are the view minus its padding. For example, w=200, h=100 and 10px padding give
        // 10,10,190,90.
        bounds.left = paddingLeft.toFloat()
        bounds.top = paddingTop.toFloat()
        bounds.right = (w - paddingRight).toFloat()
        bounds.bottom = (h - paddingBottom).toFloat()

        // Clip the content to a rounded rectangle using the top-left radius
        val outlineProvider = object : ViewOutlineProvider() {
            // Only the first radius entry is used, so the outline has one radius on all four
            // corners whatever the other entries hold.
            override fun getOutline(view: View?, outline: Outline?) {
                if (outline != null) {
                    outline.setRoundRect(
                        getAras().left.toInt(),
                        getAras().top.toInt(),
                        getAras().right.toInt(),
                        getAras().bottom.toInt(),
                        cornerRadii[0]
                    )
                }
            }
        }

        (parent as? View)?.setBackgroundColor(Color.BLACK)
        this.outlineProvider = outlineProvider
        // Without this flag the outline would only shape shadows and would not clip the children.
        this.clipToOutline = true
    }
}
