/*
 * Scroll view that forwards every scroll-position change to a public list of listeners before
 * running the normal handling. Callers register by adding to scrollListeners.
 */
package com.lannevik.dssl.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ObservableScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0) {

    val scrollListeners = mutableListOf<OnScrollChangedListener>()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The size is read once, so a listener added during the loop is not called for this
        // change.
        val scrollListenerSize = scrollListeners.size
        // Listeners are notified from the last added to the first
        run {
            var i = scrollListenerSize - 1
            while (i >= 0) {
                scrollListeners[i].onScrollChanged2(
                    this,
                    l,
                    t,
                    oldl,
                    oldt
                )
                i--
            }
        }
        // Base handling runs only after every listener has seen the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt)
    }

    interface OnScrollChangedListener {
        fun onScrollChanged2(scrollView: ObservableScrollView, l: Int, t: Int, oldl: Int, oldt: Int)
    }


}
