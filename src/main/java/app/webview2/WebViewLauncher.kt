/*
 * Starts WebViewActivity with the chosen WebLinkType under the "link_type" extra, optionally
 * adding StudentDetails as a parcelable under "student_Details". Both helpers start the Activity
 * directly from the given context.
 */
package app.webview2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.webview.ui.WebViewActivity
import app.webview.WebLinkType

/** Launch helpers for the webview Activity. */
object WebViewLauncher {
    /** Launch [com.lannevik.dssl.webview.ui.WebViewActivity] without student details. */
    @JvmStatic
    fun launch(context: Context, linkType: WebLinkType) {
        val intent = Intent(context, WebViewActivity::class.java)
        // The enum travels as a Serializable extra, since enums implement Serializable.
        intent.putExtra("link_type", linkType)
        context.startActivity(intent)
    }

    /** Launch [com.lannevik.dssl.webview.ui.WebViewActivity] with [StudentDetails]. */
    @JvmStatic
    fun launchWithDetails(context: Context, linkType: WebLinkType, details: StudentDetails) {
        val intent = Intent(context, WebViewActivity::class.java)
        val mBundle = Bundle()
        intent.putExtra("link_type", linkType)
        // The key's mixed case must match exactly wherever the details are read back.
        mBundle.putParcelable("student_Details", details)
        intent.putExtras(mBundle)
        context.startActivity(intent)
    }
}
