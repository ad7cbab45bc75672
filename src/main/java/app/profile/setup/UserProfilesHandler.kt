/*
 * Handles fetched user profiles by storing the primary profile's id and then saving all profiles
 * through the repository.
 */
package app.profile.setup

import com.lannevik.dssl.data.models.remote.UserProfiles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class UserProfilesHandler(private val viewModel: SetUpProfileViewModel) : (UserProfiles) -> Unit {

    override fun invoke(userProfiles: UserProfiles) {
        // The first primary profile found is used. If there is none, the stored activeProfileId
        // stays as it was. This is the key ProfileListConsumer reads to order profiles.
        val primaryUser = userProfiles.userProfiles.find { it.isPrimary }
        primaryUser?.let {
            viewModel.sharedPrefUtil.putInt("activeProfileId", it.id)
        }
        // Save the student profiles
        viewModel.dsslRepository.saveStudents(userProfiles.userProfiles)
                .subscribeOn(viewModel.rxSchedulers.io())
                .observeOn(viewModel.rxSchedulers.ui())
                .subscribeBy(onError = ProfilesFetchErrorHandler(viewModel), onSuccess = ProfilesFetchSuccessHandler(viewModel)).addTo(viewModel.disposables)
    }
}
