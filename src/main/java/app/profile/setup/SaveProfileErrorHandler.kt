/*
 * On a failed local save, logs a debug line and sets an ERROR resource with a retry message on
 * saveStatusSource.
 */
package app.profile.setup

import android.util.Log
import app.common.Resource
import app.common.ResourceStatus

class SaveProfileErrorHandler(private val viewModel: SetUpProfileViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Log.d("FAFA", "Save profile to local db failed")
        // Setting value directly needs the main thread, which the ui observeOn in
        // SavePrimaryProfileAction provides.
        viewModel.saveStatusSource.value = Resource(ResourceStatus.ERROR, null, "Something went wrong. Please try again later.")
    }
}
