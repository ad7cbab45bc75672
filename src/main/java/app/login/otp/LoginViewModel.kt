/*
 * Holds the login screen's result state. NonceSaveHandler and LoginErrorHandler write resultLive,
 * while observers read the same object through result.
 */
package app.login.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.scheduler.RxSchedulers

class LoginViewModel(
    @JvmField val rxSchedulers: RxSchedulers,
    @JvmField val dsslRepository: DsslRepository,
    val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    @JvmField val resultLive = MutableLiveData<Resource<String>>()
    /**
     * This is a cast, not a copy: it is the same instance as resultLive, typed read-only.
     */
    val result = resultLive as LiveData<Resource<String>>

}
