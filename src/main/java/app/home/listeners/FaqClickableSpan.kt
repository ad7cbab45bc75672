/*
 * A clickable FAQ link span drawn underlined in light purple. A tap logs two low-priority events,
 * first a click and then a view, and opens the FAQ web page.
 */
package app.home.listeners

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.AnalyticsLogger
import app.stats.StatsPriority
import app.webview.WebLinkType
import app.webview2.WebViewLauncher
import com.lannevik.dssl.R
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment

class FaqClickableSpan(val fragment: HomeFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsLogger.logEvent(
            1620630L, StatsPriority.LOW,
            "click", "click_faq_section", "home_screen"
        )
        AnalyticsLogger.logEvent(
            1620640L, StatsPriority.LOW,
            "view", "view_faq_section", ""
        )
        // Nothing is launched when the fragment has no activity.
        fragment.activity?.let { activity ->
            WebViewLauncher.launch(activity, WebLinkType.FAQ)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.resources.getColor(R.color.lighter_purple)
        ds.isUnderlineText = true
    }
}
