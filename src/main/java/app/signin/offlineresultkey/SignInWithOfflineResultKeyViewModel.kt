/*
 * Backs the offline result-key sign-in screen with LiveData for cities, schools, result keys and
 * the attach outcome. Repository calls run on the io scheduler and deliver results on the ui
 * scheduler. Each subscription joins disposables. Cities and result keys are written by separate
 * handler classes through the internal fields. Attach results pass through Resource states:
 * showAttachLoading sets LOADING, then attachResultKey replaces it with SUCCESS or ERROR.
 */
package app.signin.offlineresultkey

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.common.ResourceStatus
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.remote.Cities
import com.lannevik.dssl.data.models.remote.Schools
import com.lannevik.dssl.offline_to_online.model.AttachResultKey
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody
import com.lannevik.dssl.offline_to_online.model.ResultKeys
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * ViewModel for signing in with an offline result key.
 */
class SignInWithOfflineResultKeyViewModel(@JvmField val rxSchedulers: RxSchedulers, @JvmField val dsslRepository: DsslRepository, sharedPrefUtil:  DsslPreferences) :
    DisposableViewModel() {

    /**
     * Internal so that CitiesSuccessHandler can post to it; no method in this class fills it.
     */
    internal val _cities = MutableLiveData<Cities>()
    val cities: LiveData<Cities> = _cities

    /**
     * Internal so that code outside the class can write it as well as getSchools.
     */
    @JvmField internal val _schools = MutableLiveData<Schools>()
    val schools: LiveData<Schools> = _schools

    /**
     * Gets the same Schools object as schools after every successful fetch; callers can also
     * overwrite it.
     */
    val selectedSchool = MutableLiveData<Schools>()

    /**
     * Written by ResultKeysSuccessHandler and ResultKeysErrorHandler, which set value directly.
     */
    @JvmField internal val _resultKeys = MutableLiveData<Resource<ResultKeys>>()
    @JvmField val resultKeys: LiveData<Resource<ResultKeys>> = _resultKeys

    private val _attachResult = MutableLiveData<Resource<AttachResultKey>>()
    @JvmField val attachResult: LiveData<Resource<AttachResultKey>> = _attachResult

    /**
     * Attaches the given result key and publishes the outcome to [attachResult].
     *
     * @param resultKey
     */
    fun attachResultKey(resultKey: AttachResultKeyBody) {
        // Logs the full request body at debug level.
        Timber.d("Actual result key to api ===$resultKey")

        // Results are delivered on the ui scheduler because both branches set value, which must
        // happen on the main thread. Any error becomes ERROR with a fixed message.
        dsslRepository.attachResultKey(resultKey)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribeBy(
                onError = {
                    _attachResult.value = Resource(ResourceStatus.ERROR, null, "Something went wrong")
                },
                onSuccess = {
                    Timber.d("Attach Result Key response\n$resultKey" + "data" + it)
                    _attachResult.value = Resource(ResourceStatus.SUCCESS, it, null)
                }
            ).addTo(disposables)
    }

    /**
     * Fetches the schools for [cityId] into [schools] and [selectedSchool].
     **/
    fun getSchools(cityId: Int) {
        // On failure it only logs, so schools and selectedSchool keep their previous values.
        dsslRepository.getSchools(cityId)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribeBy(
                onError = {
                    Log.d("SignInWithOfflineResultKeyViewModel", "schools fetch failed, ${it.message}")
                },
                onSuccess = {
                    _schools.postValue(it)
                    selectedSchool.postValue(it)
                }
            ).addTo(disposables)
    }

    /**
     * Call this on the main thread before attachResultKey and before observing attachResult, so an
     * observer added then gets LOADING and not the earlier result.
     */
    fun showAttachLoading(){
        // Sets value synchronously, so the next observer added sees LOADING at once.
        _attachResult.value = Resource(ResourceStatus.LOADING, null, null)
    }
}
