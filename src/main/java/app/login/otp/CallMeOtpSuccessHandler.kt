/*
 * On a successful call-me OTP request, stores the returned nonce in preferences under "nounce". It
 * then posts a SUCCESS Resource with a fixed calling text to otpMessageResult.
 */
package app.login.otp

import app.common.Resource
import app.common.ResourceStatus
import timber.log.Timber

class CallMeOtpSuccessHandler(private val viewModel: VerifyOtpViewModel) :
    (String) -> Unit {
    override fun invoke(nonce: String) {
        viewModel.sharedPrefUtil.putString("nounce", nonce)
        viewModel.otpMessageResult.value = Resource(
            ResourceStatus.SUCCESS,
            data = "Calling above number with OTP."
        )
        Timber.d(viewModel.tag, "callme otp success")
    }
}
