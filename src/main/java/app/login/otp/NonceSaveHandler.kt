/*
 * Success callback for LoginViewModel that stores the returned nonce under "nounce" and posts
 * SUCCESS with the message fixed at construction.
 */
package app.login.otp

import app.common.Resource
import app.common.ResourceStatus

class NonceSaveHandler(private val viewModel: LoginViewModel, private val message: String) :
    (String) -> Unit {
    override fun invoke(nonce: String) {
        viewModel.sharedPrefUtil.putString("nounce", nonce)
        viewModel.resultLive.value = Resource(ResourceStatus.SUCCESS, data = message)
    }
}
