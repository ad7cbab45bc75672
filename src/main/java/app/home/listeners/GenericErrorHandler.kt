/*
 * Logs any failure and publishes an ERROR resource with the fixed message "Something went wrong"
 * to the view model's resultKeys.
 */
package app.home.listeners

import app.common.Resource
import app.common.ResourceStatus
import timber.log.Timber

class GenericErrorHandler(val viewModel: HomeViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.d("Some error occurred!!$error")
        viewModel.resultKeys.value = Resource(ResourceStatus.ERROR, null, "Something went wrong")
    }
}
