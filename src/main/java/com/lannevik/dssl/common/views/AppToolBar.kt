/*
 * Toolbar view that inflates its own layout and exposes a title and a background strip whose
 * opacity callers change. It starts with both fully transparent, and setBackgroundOpacity tints
 * the strip white at a scaled alpha.
 */
package com.lannevik.dssl.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppTextView

class AppToolBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val backgroundColor = Color.WHITE
    val showBackground = true
    private val toolbarBackground: View
    val titleView: AppTextView

    init {
        inflate(context, R.layout.custom_toolbar_dssl, this)
        titleView = findViewById(R.id.title)
        toolbarBackground = findViewById(R.id.toolbarView)
        // Start with the title hidden and the background transparent
        if (showBackground) {
            // Zero alpha keeps the title invisible until a caller raises it.
            titleView.alpha = 0 / 255f
            setBackgroundOpacity(0)
        }
    }

    /**
     * Expects alpha from 0 to 255 and caps the result at 92% opacity, for example 255 gives (0.92
     * * 255).toInt() = 234 and 100 gives 92.
     */
    fun setBackgroundOpacity(alpha: Int) {
        val red = Color.red(backgroundColor)
        val green = Color.green(backgroundColor)
        val blue = Color.blue(backgroundColor)

        val color = Color.argb((0.92 * alpha).toInt(), red, green, blue)
        toolbarBackground.setBackgroundColor(color)
    }
}
