/*
 * A profile row view that inflates profile_detail_item into itself and configures it from
 * AttrIds.sliderAttrs: index 0 gives the icon drawable and index 1 whether the divider shows.
 * Titles can be set from a string or a string resource, and child views come from a per-id lookup
 * cache.
 */
package com.lannevik.dssl.profile.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.AttrIds
import com.lannevik.dssl.R

class StudentDetailItem(
    context: Context,
    private val attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // Edit mode skips inflation and attribute reading, leaving the preview empty.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.profile_detail_item, this, true)
            val a = context.theme.obtainStyledAttributes(
                attributeSet, AttrIds.sliderAttrs, 0, 0
            )
            try {
                val iconDrawable = a.getDrawable(0)
                val showDivider = a.getBoolean(1, false)
                findCachedView<ImageView>(R.id.detail_item_icon)!!.setImageDrawable(iconDrawable)
                // When the flag is absent it defaults to false, and INVISIBLE hides the divider
                // while keeping its space in the layout.
                findCachedView<View>(R.id.details_item_divider)!!.visibility =
                    if (!showDivider) View.INVISIBLE
                    else View.VISIBLE
            } finally {
                a.recycle()
            }
        }
    }

    fun setTitle(text: String) {
        findCachedView<TextView>(R.id.details_item_title)!!.text = text
    }

    fun setTitle(@StringRes id: Int) {
        findCachedView<TextView>(R.id.details_item_title)!!.setText(id)
    }

    // Child views are looked up once by id and then served from the cache.
    fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<T>(id)
        } as? T
    }
}
