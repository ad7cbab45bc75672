/*
 * Callback for a failed login on LoginViewModel. It posts an ERROR Resource to resultLive, with
 * parseErrorResponse of the throwable's message as text.
 */
package app.login.otp

import app.common.AndroidUtils
import app.common.Resource
import app.common.ResourceStatus

class LoginErrorHandler(private val viewModel: LoginViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val errorMsg = AndroidUtils.parseErrorResponse(error.message).toString()
        viewModel.resultLive.value = Resource(
            ResourceStatus.ERROR,
            message = errorMsg
        )
    }
}
