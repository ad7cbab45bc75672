/*
 * Gives the first adapter item 30 pixels of spacing on its right and leaves every other item with
 * zero offsets.
 */
package app.home.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FirstItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewLayoutPosition
        outRect.set(0, 0, 0, 0)
        // Only the first item gets extra spacing on its right side
        if (parent.getChildAdapterPosition(view) == 0) {
            // The value is in raw pixels, not dp, so how wide it looks depends on screen density.
            outRect.right = 30
        }
    }
}
