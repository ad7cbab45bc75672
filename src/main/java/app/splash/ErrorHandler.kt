package app.splash

import app.common.Resource
import app.common.ResourceStatus

/** Sends an error state with the message of [error] to the view model. */
class ErrorHandler(
    private val viewModel: StartupViewModel
) : ((Throwable) -> Unit) {

    /** Sends an error state with the message of [error] to the view model. */
    override fun invoke(error: Throwable) {
        // toString turns a null message into the text "null", so the error state always carries a
        // string.
        val message = error.message.toString()
        viewModel.mutableStudentResource.value = Resource(ResourceStatus.ERROR, null, message)
    }
}
