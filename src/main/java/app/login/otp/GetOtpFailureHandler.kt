/*
 * Turns a failed get-OTP request into an ERROR Resource on otpMessageResult, after a debug log.
 * The message is AndroidUtils.parseErrorResponse of the throwable's message, as a string.
 */
package app.login.otp

import app.common.AndroidUtils
import app.common.Resource
import app.common.ResourceStatus
import timber.log.Timber

class GetOtpFailureHandler(private val viewModel: VerifyOtpViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.d("%s get otp Failure, %s", viewModel.tag, error.message)
        viewModel.otpMessageResult.value = Resource(
            ResourceStatus.ERROR, message = AndroidUtils.parseErrorResponse(error.message)
                .toString()
        )
    }
}
