/*
 * Reports a failed logout by logging the error and posting ResultState.ERROR to the profile view
 * model's status.
 */
package app.profile.details.listeners

import android.util.Log
import app.profile.details.listeners.state.ResultState

class LogoutErrorHandler(private val profileViewModel: ProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.d("FAFA", "error logging out $e")
        // postValue lets this run off the main thread.
        profileViewModel.statusSource.postValue(ResultState.ERROR)
    }
}
