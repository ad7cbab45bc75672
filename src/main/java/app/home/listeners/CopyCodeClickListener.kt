/*
 * Handles a tap on the code view in three steps: it sends a high-priority analytics event carrying
 * the shown code, copies that same text to the system clipboard as plain text, and then shows a
 * centered toast from a string resource.
 */
package app.home.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.common.AndroidUtils
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment
import com.lannevik.uikit.widget.AppTextView

class CopyCodeClickListener(
    private val homeFragment: HomeFragment,
    private val codeView: AppTextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The event is sent before the copy, and its value for "resultkey" is the code text
        // exactly as it is displayed.
        homeFragment.trackEvent(
            1620870L,
            StatsPriority.HIGH,
            "click",
            "click_to_copy_code",
            "resultkey",
            codeView.text.toString()
        )
        val clipboard =
            homeFragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData =
            ClipData.newPlainText("Copied!", codeView.text.toString())
        clipboard.setPrimaryClip(clip)
        AndroidUtils.showCenteredToast(
            homeFragment.requireContext(),
            homeFragment.getString(R.string.access_code_copied)
        )
    }
}
