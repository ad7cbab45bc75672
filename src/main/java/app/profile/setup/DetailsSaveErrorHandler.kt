/*
 * Turns a failed profile-details save into an ERROR Resource carrying false and a message, posted
 * to saveStatusSource.
 */
package app.profile.setup

import android.util.Log
import app.common.AndroidUtils
import app.common.Resource
import app.common.ResourceStatus
import retrofit2.HttpException

class DetailsSaveErrorHandler(private val viewModel: SetUpProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("SetUpProfileViewModel", "details save failed, ${error.message}")

        // For HTTP errors the server's error body is parsed for a message. Any other failure gets
        // the fixed message.
        if (error is HttpException) {
            // The error body can be read only once, so nothing else should read it after this
            // call.
            val errorResponseBody = error.response()?.errorBody()?.string()
            val errorResponse = AndroidUtils.parseErrorResponse(errorResponseBody)
            // If parsing gives no message, the fixed message below is shown.
            val errorMessage = errorResponse?.error?.message ?: "Something went wrong. Please try again later."

            viewModel.saveStatusSource.postValue(
                    Resource(
                            ResourceStatus.ERROR,
                            false,
                            errorMessage
                    )
            )
        } else {
            viewModel.saveStatusSource.postValue(
                    Resource(
                            ResourceStatus.ERROR,
                            false,
                            "Something went wrong. Please try again later."
                    )
            )
        }
    }
}
