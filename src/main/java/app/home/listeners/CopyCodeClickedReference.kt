/*
 * Runs when an analytics card's copy action fires. It logs a high-priority click event with the
 * card's coupon code, puts the code on the clipboard, and then reads the clipboard back to choose
 * which toast to show.
 */
package app.home.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.common.AndroidUtils
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment

class CopyCodeClickedReference(private val homeFragment: HomeFragment) : (AnalyticsCard) -> Unit {
    override fun invoke(card: AnalyticsCard) {
        // This uses the same event id as the access-code copy, but with the label resultkey and
        // the coupon code as the value.
        homeFragment.trackEvent(
            1620870L, StatsPriority.HIGH,
            "click", "click_to_copy_code", "resultkey",
            card.couponCode
        )
        val clipboard: ClipboardManager =
            homeFragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Copied!", card.couponCode)
        clip.let {
            // The code is copied, and the enable_to_copy message is shown when the clipboard then
            // holds no clip.
            clipboard.setPrimaryClip(clip)
            // The card's own toastMessage is shown on success instead of a fixed string.
            if (clipboard.hasPrimaryClip()) {
                AndroidUtils.showCenteredToast(
                    homeFragment.requireContext(),
                    card.toastMessage
                )
            } else {
                AndroidUtils.showCenteredToast(
                    homeFragment.requireContext(),
                    homeFragment.getString(R.string.enable_to_copy)
                )
            }
        }
    }
}
