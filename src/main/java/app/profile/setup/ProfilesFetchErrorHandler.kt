/*
 * Reports a failed profiles fetch by posting an ERROR resource with a fixed user message to the
 * view model's errorSource, ignoring the throwable.
 */
package app.profile.setup

import app.common.Resource
import app.common.ResourceStatus

class ProfilesFetchErrorHandler(private val viewModel: SetUpProfileViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.errorSource.postValue(
            Resource(
                ResourceStatus.ERROR,
                null,
                "Profiles fetch failed. Please try later."
            )
        )
    }
}
