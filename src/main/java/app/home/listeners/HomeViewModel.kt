/*
 * Loads the home screen data and saves profile edits, and publishes each outcome as LiveData
 * holding a Resource. loadInitialData passes the user's profiles through two mappers, waits for
 * the app version and configuration as well, and hands all three to UserProfileResultConsumer on
 * the ui scheduler. saveProfile checks the required fields, builds a request and posts the
 * loading, error or success state to saveResult. Every subscription is added to the inherited
 * disposables.
 */
package app.home.listeners

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AndroidUtils
import app.common.DisposableViewModel
import app.common.Resource
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.profile.details.listeners.state.ResultState
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import com.lannevik.dssl.offline_to_online.model.ResultKeys
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException

class HomeViewModel(
    @JvmField val rxSchedulers: RxSchedulers,
    @JvmField val dsslRepository: DsslRepository,
    @JvmField val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    /**
     * The field is public and mutable, so any holder of this view model can set it;
     * detailsLiveData is the read-only view for observers.
     */
    @JvmField val details: MutableLiveData<Resource<CombinedUserRoundData>> = MutableLiveData()
    val detailsLiveData: LiveData<Resource<CombinedUserRoundData>>
        get() = details

    private val saveResult = MutableLiveData<Resource<Boolean>>()
    val saveResultLiveData: LiveData<Resource<Boolean>>
        get() = saveResult

    val uiState = MutableLiveData<ResultState>()

    /** Whether the loaded student has taken the round 1 test; null until details are loaded. */
    val isRound1Completed: Boolean?
        get() = details.value?.data?.userActiveProfile?.controlFlags?.hasMainTestCompleted

    /** Whether the loaded student has taken the round 2 test; null until details are loaded. */
    val isRound2Completed: Boolean?
        get() = details.value?.data?.userActiveProfile?.controlFlags?.hasRound2TestCompleted

    val resultKeys = MutableLiveData<Resource<ResultKeys>>()
    @JvmField val resultKeysLiveData: LiveData<Resource<ResultKeys>> = resultKeys

    /**
     * Observers that attach before loadInitialData runs see a loading state rather than no value.
     */
    init {
        details.value = Resource.loading()
    }

    fun loadInitialData() {
        // Each reload resets the state to loading before any request starts.
        details.value = Resource.loading()

        // The profile list is passed through PrimaryProfileMapper and then ActiveProfileMapper,
        // and each mapper is given this view model.
        val userProfileSingle = dsslRepository
            .getUserProfiles()
            .flatMap(PrimaryProfileMapper(this))
            .flatMap(ActiveProfileMapper(this))
        val appVersionSingle = dsslRepository.getAppVersion()
        val configurationSingle = dsslRepository.getConfiguration()

        // The zip emits only after all three sources succeed, and it emits them together as one
        // Triple.
        val singleZipResult =
            Single.zip(
                userProfileSingle,
                appVersionSingle,
                configurationSingle,
            ) { userProfile, appVersion, config ->
                Triple(userProfile, appVersion, config)
            }

        // The requests run on io, and the results arrive on ui, where the consumer receives them.
        singleZipResult
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(UserProfileResultConsumer(this)).addTo(disposables)
    }


    fun saveProfile(studentName: String, selectedCity: String, schoolId: Int?, schoolName: String, studentGrade: String, board: String?, medium: String?, profileId: Int?, parentPhone: String?, deviceId: String?, schoolCode: String?, isPrimary: Boolean) {

        // If the name, city, school name or grade is empty or only whitespace, no request is sent.
        if (studentName.isNotBlank() && selectedCity.isNotBlank() && schoolName.isNotBlank() && studentGrade.isNotBlank()) {
            saveResult.value = Resource.loading()
            // The fields map across as written: schoolId goes to cityId, board to section, medium
            // to rollNo, parentPhone to identity_account_id and isPrimary to whatsapp_opt_in. The
            // language comes from preferences and is null when that key is unset.
            val userProfileRequest = UserProfileRequest(
                fullName = studentName,
                cityName = selectedCity,
                cityId = schoolId,
                schoolName = schoolName,
                schoolUid = schoolCode,
                grade = studentGrade,
                section = board,
                rollNo = medium,
                language = sharedPrefUtil.getString("selected_language_name", null),
                identity_account_id = parentPhone,
                whatsapp_opt_in = isPrimary
            )
            val userProfileRequestBody = CreateProfileRequest(userProfileRequest, deviceId)

            // Kotlin's toString on a null profileId yields the text "null", and that text is what
            // gets sent.
            val saveProfileSingle =
                dsslRepository.createProfile(
                    profileId.toString(),
                    userProfileRequestBody
                )
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
            // The first lambda is onError and the trailing lambda is onSuccess.
            saveProfileSingle.subscribeBy(
                {
                    Log.d("SetUpProfileViewModel", "details save failed, ${it.message}")
                    if (it is HttpException) {
                        // The HTTP error body is parsed for error.message. If the body or the
                        // message is missing, toString produces the text "null".
                        val errorMessage = it.response()?.errorBody()?.string().run {
                            AndroidUtils.parseErrorResponse(this)
                        }?.error?.message.toString()
                        saveResult.value = Resource.error(errorMessage, false)
                    } else {
                        saveResult.value = Resource.error("Something went wrong. Please try again later.", false)
                    }
                }
            ) {
                // A successful save carries no data, so observers act on the status alone.
                saveResult.value = Resource.success(null)

            }.addTo(disposables)
        } else {
            val error = "Please fill required fields."
            // Validation errors carry null as data, while failed saves carry false.
            saveResult.value = Resource.error(error, null)
        }
    }
}
