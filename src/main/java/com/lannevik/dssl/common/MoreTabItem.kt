/*
 * Builds a row for the "more" tab by inflating a fixed layout into itself and filling it from XML
 * attributes read against AttrIds.toolbarAttrs. The init block reads title, icon, description and
 * three visibility flags, then pushes each into a child view found through findCachedViewById.
 * That lookup keeps a per-id cache, so repeated access avoids walking the view tree again. All of
 * this is skipped in the layout editor.
 */
package com.lannevik.dssl.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.AttrIds
import com.lannevik.dssl.R

class MoreTabItem(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Holds only views that were found; ids that were not found are not stored, so they are looked
     * up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    val attributes = attrs

    init {
        // In edit mode nothing is inflated, so the children used below do not exist.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.more_tab_item, this, true)
            // The numbers passed to the getters below are positions in AttrIds.toolbarAttrs, so
            // reordering that array changes which attribute each field reads.
            context.theme.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, 0, 0).apply {
                try {
                    val title = getString(5)
                    val logo = getDrawable(2)
                    val desc = getString(0)
                    // Unlike the other two flags, the divider defaults to shown when the attribute
                    // is absent.
                    val divider = getBoolean(1, true)
                    val isNew = getBoolean(3, false)
                    val arrow = getBoolean(4, false)
                    (findCachedViewById(R.id.more_item_title) as AppCompatTextView).text = title
                    (findCachedViewById(R.id.more_item_icon) as ImageView).setImageDrawable(logo)
                    (findCachedViewById(R.id.more_item_desc) as AppCompatTextView).text = desc
                    (findCachedViewById(R.id.more_item_divider))!!.visibility =
                        if (divider) View.VISIBLE else View.INVISIBLE
                    (findCachedViewById(R.id.more_item_new) as AppCompatTextView).visibility =
                        if (isNew) View.VISIBLE else View.GONE
                    (findCachedViewById(R.id.more_arrow) as ImageView).visibility =
                        if (arrow) View.VISIBLE else View.GONE
                } finally {

                    // Runs even if a cast or lookup above throws, so the TypedArray is always
                    // returned.
                    recycle()

                }
            }
        }
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
