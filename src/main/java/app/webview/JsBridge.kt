/*
 * Exposes postMessage to page JavaScript and forwards each payload to the current listener,
 * dropping it when none is set.
 */
package app.webview

import android.webkit.JavascriptInterface

class JsBridge {

    interface MessageListener {
        fun onMessage(payload: String?)
    }

    var listener: MessageListener? = null

    @JavascriptInterface
    fun postMessage(payload: String?) {
        listener?.onMessage(payload)
    }
}
