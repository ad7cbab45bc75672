/*
 * Reports a finished logout by posting ResultState.SUCCESS to the profile view model's status,
 * through postValue so any thread may call it.
 */
package app.profile.details.listeners

import app.profile.details.listeners.state.ResultState

class LogoutSuccessAction(private val profileViewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        profileViewModel.statusSource.postValue(ResultState.SUCCESS)
    }
}
