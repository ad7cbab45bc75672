/*
 * Handles a failed details load by logging the message and publishing an ERROR resource with no
 * data to the view model's details.
 */
package app.home.listeners

import android.util.Log
import app.common.Resource
import app.common.ResourceStatus

class DetailsErrorHandler(val viewModel: HomeViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("HomeViewModel","error while getting details : ${error.message}")
        viewModel.details.value = Resource(ResourceStatus.ERROR, null, error.message.toString())
    }
}
