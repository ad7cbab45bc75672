/*
 * Handles a tap on the access code view: it logs a high-priority click event carrying the code
 * text through the fragment, copies that text to the system clipboard under the label "Copied!",
 * and then shows a centered toast saying the code was copied.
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

class AccessCodeCopyListener(val fragment: HomeFragment, val codeView: AppTextView) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.trackEvent(
            1620870L,
            StatsPriority.HIGH,
            "click",
            "click_to_copy_code",
            "btla_accesscode",
            codeView.text.toString()
        )
        val clipboard: ClipboardManager? = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Copied!", codeView.text.toString())
        clip.let {
            clipboard?.setPrimaryClip(clip)
            // The toast is shown without checking whether the clipboard accepted the clip.
            AndroidUtils.showCenteredToast(fragment.requireContext(), (fragment.getString(R.string.access_code_copied)))
        }
    }
}
