/*
 * Turns a failed call-me OTP request into an ERROR Resource on the view model's otpMessageResult.
 * The message is AndroidUtils.parseErrorResponse applied to the throwable's message, converted
 * with toString.
 */
package app.login.otp

import app.common.AndroidUtils
import app.common.Resource
import app.common.ResourceStatus
import timber.log.Timber

class CallMeOtpFailureHandler(private val viewModel: VerifyOtpViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.d(viewModel.tag, "callme otp Failure, %s", error.message)
        viewModel.otpMessageResult.value = Resource(
            ResourceStatus.ERROR, message = AndroidUtils.parseErrorResponse(error.message)
                .toString()
        )
    }
}
