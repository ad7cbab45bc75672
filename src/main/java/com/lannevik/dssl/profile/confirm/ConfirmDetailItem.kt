/*
 * A compound view that inflates confirm_detail_item into itself, takes an icon drawable from index
 * 0 of the AttrIds.sliderAttrs styled attributes and shows it in the icon child, and lets callers
 * set the title text. Child views are reached through findCachedView, which keeps one lookup per
 * id for the life of the view.
 */
package com.lannevik.dssl.profile.confirm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.AttrIds
import com.lannevik.dssl.R

class ConfirmDetailItem(
    context: Context,
    private val attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // The layout editor preview skips inflation, so in edit mode the view stays empty.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.confirm_detail_item, this, true)

            val a = context.theme.obtainStyledAttributes(
                attributeSet, AttrIds.sliderAttrs, 0, 0
            )

            try {
                val iconDrawable = a.getDrawable(0)
                findCachedView<ImageView>(R.id.detail_item_icon)!!.setImageDrawable(iconDrawable)
            } finally {
                a.recycle()
            }
        }
    }

    fun setTitle(text: String) {
        findCachedView<TextView>(R.id.details_item_title)!!.setText(text)
    }

    // Child views are looked up once by id and then served from the cache.
    fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache.getOrPut(id) {
            findViewById<T>(id)
        } as? T
    }
}
