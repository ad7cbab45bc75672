package app.webview

import android.text.TextUtils
import android.webkit.WebView

/**
 * Holds the web view's state and the listener for messages posted by the page.
 */
class WebViewHelper {

    var imageData: String? = null
    var fileName: String? = null
    var title: String? = null
    var webView: WebView? = null
    var timestamp: Long? = 0L
    var url: String? = null
    var token: String? = null
    var userId: Long = -1
    var appVersion: String? = null

    /** Callbacks for the messages posted by the page. */
    interface WebViewListener {
        /**
         * imageData arrives without its PNG data-URL prefix, e.g. "data:image/png;base64,AAAA"
         * becomes "AAAA". A missing image becomes an empty string.
         */
        fun onShare(imageData: String, bodyTitle: String?)
        fun onDownload(imageData: String, bodyTitle: String?)
        fun onClose()
        fun onGoBack()
        fun onUserInfoRequested()
        fun onTestInfoRequested()
        fun onMainTestCompleted()
        fun onSampleTestStarted()
        fun onSampleTestCompleted()
        fun onClevertapEvent(msg: String?)
        fun onTestInstructionRead()
        fun onShowAppRating()
        fun onFaqTapped()
        fun onCallUsTapped()
        fun onEmailUsTapped()
        /**
         * showPopUp is false when the message carries no body or no flag.
         */
        fun onLaunchBranchUrl(showPopUp: Boolean)
        fun onLaunchForceUpdate()
        fun onLogoutUser()
        fun onViewCertificateClicked()
    }

    /**
     * While this is null, the message handler ignores every page message.
     */
    var listener: WebViewListener? = null

    /** Strips the PNG data-URL prefix from a base64 image. */
    fun toImageData(imageData: String): String =
        if (!TextUtils.isEmpty(imageData)) imageData.replace("data:image/png;base64,", "") else ""
}
