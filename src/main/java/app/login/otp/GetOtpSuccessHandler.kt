/*
 * On a successful get-OTP request, saves the nonce and posts a SUCCESS Resource with a fixed "SMS
 * sent." text.
 */
package app.login.otp

import app.common.Resource
import app.common.ResourceStatus
import timber.log.Timber

class GetOtpSuccessHandler(private val viewModel: VerifyOtpViewModel) :
    (String) -> Unit {
    override fun invoke(nonce: String) {
        // CallMeOtpSuccessHandler and NonceSaveHandler write the same key, so each new nonce
        // replaces the previous one.
        viewModel.sharedPrefUtil.putString("nounce", nonce)
        viewModel.otpMessageResult.value = Resource(ResourceStatus.SUCCESS, data = "SMS sent.")
        Timber.d(viewModel.tag, "get otp success$nonce")
    }
}
