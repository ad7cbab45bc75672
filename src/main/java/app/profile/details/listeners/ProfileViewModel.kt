/*
 * Holds the student profiles shown on the profile screen and a status for logout results, each as
 * a LiveData with a mutable source that the listener classes post into.
 */
package app.profile.details.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.profile.details.listeners.state.ResultState
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.local.StudentDetails

class ProfileViewModel(
        @JvmField val rxSchedulers: RxSchedulers,
        @JvmField val dsslRepository: DsslRepository,
        @JvmField val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    @JvmField val profilesSource: MutableLiveData<List<StudentDetails>> = MutableLiveData()
    val profiles: LiveData<List<StudentDetails>> = profilesSource

    val statusSource: MutableLiveData<ResultState> = MutableLiveData()
    val status: LiveData<ResultState> = statusSource

    /**
     * Builds a new list in which each profile whose id equals activeProfileId is inserted at index
     * 0 and the rest are appended in order, then posts it. For ids [3, 5, 7] and active 5 the
     * result is [5, 3, 7]. If two profiles match, the later one ends up first. A null list posts
     * an empty list.
     */
    fun moveActiveProfileFirst(profiles: List<StudentDetails>?, activeProfileId: Int) {
        val sortedProfiles = ArrayList<StudentDetails>()
        profiles?.forEach { studentDetails ->
            if (studentDetails.id == activeProfileId) {
                sortedProfiles.add(0, studentDetails)
            } else {
                sortedProfiles.add(studentDetails)
            }
        }

        // postValue lets this run off the main thread.
        profilesSource.postValue(sortedProfiles)
    }
}
