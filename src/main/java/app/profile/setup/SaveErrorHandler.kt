/*
 * Posts an ERROR Resource with the failure's message to the view model's error LiveData.
 */
package app.profile.setup

import app.common.Resource
import app.common.ResourceStatus

class SaveErrorHandler(private val viewModel: SetUpProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Uses setValue, so this must run on the main thread; a null message becomes the text
        // "null".
        viewModel.errorSource.value = Resource(ResourceStatus.ERROR, null, error.message.toString())
    }
}
