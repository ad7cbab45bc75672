/*
 * Drives the verify screen while it waits for an OTP. Each tick disables the retry and call-me
 * links and the OTP field, fades the title and advances the progress bar. When time runs out and
 * the activity has not auto-verified, it re-enables those controls, resets the bar and shows a
 * toast asking for manual entry. onFinish always clears the activity's countDownTimer reference.
 */
package app.login.listener

import timber.log.Timber

import android.os.CountDownTimer
import app.common.AndroidUtils
import com.lannevik.dssl.R
import com.lannevik.dssl.login.ui.VerifyActivity
import kotlinx.android.synthetic.main.activity_verify.*

class OtpCountDownTimer(val totalMilliSec: Long, val activity: VerifyActivity) :
    CountDownTimer(totalMilliSec, 1) {

    override fun onTick(millis: Long) {
        activity.tvRetryMSG.setTextColor(activity.resources.getColor(R.color.transparent_verify))
        activity.tvResendCallMe.setTextColor(activity.resources.getColor(R.color.transparent_verify))
        activity.tvRetryMSG.isClickable = false
        activity.tvResendCallMe.isClickable = false
        activity.etOTP.isEnabled = false

        val msg = "Timer : ${millis / 1000}"
        Timber.d(msg)
        activity.verify_title.applyFont(
            activity,
            R.font.poppins_regular
        )
        activity.verify_title.setTextColor(activity.resources.getColor(R.color.verify_fadeColor))

        // Progress is the elapsed share as a percentage, e.g. 30000 total with 12000 left gives
        // (30000-12000)/30000*100 = 60.
        activity.progress_verify.setProgress(((totalMilliSec - millis) / totalMilliSec.toFloat() * 100.0).toInt())
    }

    override fun onFinish() {
        // If autoVerified is set, the controls stay disabled and the bar stays where the last tick
        // left it.
        if(!activity.autoVerified) {
            activity.tvRetryMSG.isClickable = true
            activity.tvResendCallMe.isClickable = true
            activity.etOTP.isEnabled = true

            activity.tvRetryMSG.setTextColor(activity.resources.getColor(R.color.white))
            activity.tvResendCallMe.setTextColor(activity.resources.getColor(R.color.white))

            // Reset progressbar
            activity.progress_verify.progress = 0
            activity.verify_title.applyFont(
                activity,
                R.font.poppins_regular
            )
            activity.verify_title.setTextColor(activity.resources.getColor(R.color.transparent_verify))

            // Show error message to try manually
            AndroidUtils.showCenteredToast(
                activity.applicationContext,
                activity.getString(R.string.could_nt_verify_plz_enter_manually)
            )
        }
        activity.countDownTimer = null
    }
}
