/*
 * Shows one fixed web page in a WebView, with a progress wheel that belongs to the host activity.
 * onActivityCreated logs a view event, configures the WebView's settings, installs the client
 * declared below and starts the load. The client then shows the wheel when a page starts and swaps
 * it for the WebView when the page finishes. Links that use the store scheme are handed to other
 * apps instead of loading in place.
 */
package com.lannevik.dssl.bottom_tabs.ui.aboutdssl

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.common.views.AppProgressWheel

import app.common.AndroidUtils
import app.stats.StatsEvent
import app.stats.StatsPriority

class AboutDsslFragment : Fragment() {

    /**
     * The progress wheel is looked up on the activity, not on the fragment's view, because it
     * lives in the host layout. If the activity or view is gone when a callback arrives, the safe
     * calls skip the update.
     */
    private val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            this@AboutDsslFragment.view?.findViewById<WebView>(R.id.webView)?.apply {
                visibility = View.VISIBLE
            }
            activity?.findViewById<AppProgressWheel>(R.id.progress_bar)?.apply {
                visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, facIcon: Bitmap?) {
            super.onPageStarted(view, url, facIcon)
            activity?.findViewById<AppProgressWheel>(R.id.progress_bar)?.apply {
                visibility = View.VISIBLE
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A URL that contains the store scheme anywhere, not only at its start, is sent to the
            // system. The fallback swaps that scheme for https on the same link. Returning true
            // stops the WebView from loading the URL itself; false lets every other link load
            // inside it.
            if (url.contains("market://")) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No store app installed: open the same link on the web instead
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url.replace("market://", "https://"))
                        )
                    )
                }
                return true
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatsEvent.Builder(1620460L, StatsPriority.LOW)
            .withKingdom("act_dssl")
            .withPhylum("view")
            .withCounter("about_dssl")
            .build()
            .send()
        val settings = requireView().findViewById<WebView>(R.id.webView).settings
        settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        requireView().findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = true
        requireView().findViewById<WebView>(R.id.webView).requestFocus()
        settings.defaultTextEncodingName = "utf-8"
        requireView().findViewById<WebView>(R.id.webView).webViewClient = webClient
        // The load is requested before the connectivity check below, so without a network the
        // offline screen opens on top of a WebView that has already started loading.
        requireView().findViewById<WebView>(R.id.webView).loadUrl("https://learn.example/about-dssl")
        activity?.let {
            if (!AndroidUtils.isNetworkConnected(it)) {
                NoInternetActivity.start(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_about_dssl, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
