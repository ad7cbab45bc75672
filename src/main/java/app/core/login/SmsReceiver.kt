/*
 * Turns one SMS Retriever broadcast into exactly one listener call. onReceive checks the action,
 * reads the Status from the extras and, on success, searches the message text for a standalone
 * four-digit number. Callbacks go through a safe call, so if no listener is assigned when the
 * broadcast arrives, the outcome is dropped silently.
 */
package app.core.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the listener the 4-digit OTP found in the message,
 * or tells it the retriever timed out or failed.
 */
class SmsReceiver : BroadcastReceiver() {

    /**
     * Null until the caller assigns it. Any event that arrives before assignment is lost.
     */
    var listener: Listener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A broadcast with another action, no extras or no Status is ignored without telling the
        // listener.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                // The word boundaries reject longer digit runs. In "Code 1234 valid", 1234
                // matches, but "123456" yields no match, so onError is called. A missing message
                // becomes an empty string and also ends in onError.
                val otp = OTP_PATTERN.find(message)?.value
                if (otp != null) listener?.onOtpReceived(otp) else listener?.onError("No OTP in the message")
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
            else -> listener?.onError(status.statusMessage ?: "SMS retrieval failed")
        }
    }

    interface Listener {
        fun onOtpReceived(otp: String)

        fun onTimeout()

        fun onError(error: String)
    }

    private companion object {
        val OTP_PATTERN = Regex("\\b\\d{4}\\b")
    }
}
