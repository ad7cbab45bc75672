package app.webview

import android.text.TextUtils
import com.lannevik.dssl.webview.model.JSResponseReader
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.google.gson.Gson
import timber.log.Timber

class WebViewMessageHandler(private val host: WebViewHelper) : JsBridge.MessageListener {
    override fun onMessage(payload: String?) {
        // Logs the raw payload for every message, not just CleverTap ones.
        Timber.d("Practice test CleverTap::%s", payload)
        // Gson returns null for a null payload and throws on malformed JSON, so a bad message
        // propagates as an exception.
        val response : JSResponseReader?
              = Gson().fromJson(payload, JSResponseReader::class.java)
        response?.apply {
            when (this.name) {
                "toShare" -> {
                    body?.apply {
                        // A missing image becomes "", and toImageData then returns "" as well.
                        host.listener?.onShare(host.toImageData(this.image?:""), this.userName)
                    }
                }
                "toDownload" -> {
                    body?.apply {
                        host.listener?.onDownload(host.toImageData(this.image?:""), this.userName)
                    }
                }
                "closeWebView" -> {
                    host.listener?.onClose()
                }
                "goBackFromHome" -> {
                    host.listener?.onGoBack()
                }
                "getUserInfo" -> {
                    host.listener?.onUserInfoRequested()
                }
                "getTestInfo" -> {
                    host.listener?.onTestInfoRequested()
                }
                "mainTestCompleted" -> {
                    host.listener?.onMainTestCompleted()
                }
                "sampleTestStarted" -> {
                    host.listener?.onSampleTestStarted()
                }
                "sampleTestCompleted" -> {
                    host.listener?.onSampleTestCompleted()
                }
                "clevertap" -> {
                    // Passes the whole raw payload on, not only the body.
                    host.listener?.onClevertapEvent(payload)
                }
                "olap" -> {
                    body?.apply {
                        // Sends nothing unless eventId, phylum and counter are all present.
                        if (this.eventId != null && !TextUtils.isEmpty(this.phylum) && !TextUtils.isEmpty(this.counter)) {
                            val priority: StatsPriority =
                                if ("high" == this.priority) StatsPriority.HIGH else StatsPriority.LOW
                            val builder: StatsEvent.Builder =
                                StatsEvent.Builder(this.eventId.toLong(), priority)
                            builder.kingdom = "act_dssl"
                            builder.phylum = this.phylum
                            builder.counter = this.counter
                            builder.withTribe(this.tribe)
                            builder.withFamily(this.family)
                            builder.withForm(this.form)
                            // Variety, species and value3 go into attributes only when non-empty.
                            if (!TextUtils.isEmpty(this.variety)) builder.attributes["variety"] = this.variety
                            builder.withGenus(this.genus)
                            if (!TextUtils.isEmpty(this.species)) builder.attributes["species"] = this.species
                            builder.withRecord(this.record)
                            builder.withValue1(this.value1)
                            builder.withValue2(this.value2)
                            if (!TextUtils.isEmpty(this.value3)) builder.attributes["value3"] = this.value3
                            builder.build().send()
                        }
                    }
                }
                "onTestInstructionRead" -> {
                    host.listener?.onTestInstructionRead()
                }
                "showAppRating" -> {
                    host.listener?.onShowAppRating()
                }
                "tapOnFaq" -> {
                    host.listener?.onFaqTapped()
                }
                "tapOnCallUs" -> {
                    host.listener?.onCallUsTapped()
                }
                "tapOnEmailUs" -> {
                    host.listener?.onEmailUsTapped()
                }
                "launchBranchUrl" -> {
                    // A missing body or missing showPopUp value is treated as false.
                    host.listener?.onLaunchBranchUrl(body?.showPopUp ?: false)
                }
                "launchForceUpdate" -> {
                    host.listener?.onLaunchForceUpdate()
                }
                "logoutUser" -> {
                    host.listener?.onLogoutUser()
                }
                "viewCertificateClicked" -> {
                    host.listener?.onViewCertificateClicked()
                }
            }
        }
    }
}
