package app.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.common.ResourceStatus
import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The view model used for facilitating the startup process.
 *
 * @param [rxSchedulers] An object to provide Schedulers for RxJava.
 * @param [dsslRepository] The DSSL repository.
 * @param [sharedPrefUtil] The shared preferences repository.
 */
class StartupViewModel(
    @JvmField val rxSchedulers: RxSchedulers,
    @JvmField val dsslRepository: DsslRepository,
    @JvmField val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    /** The current startup stage. */
    @JvmField
    val mutableStage = MutableLiveData(
        StartupStage.UNKNOWN
    )

    /** The current startup stage. */
    val stage: LiveData<StartupStage> = mutableStage

    /** The call status and [StudentDetails]. */
    val mutableStudentResource: MutableLiveData<Resource<StudentDetails>> =
        MutableLiveData(
            Resource(ResourceStatus.LOADING, null, null)
        )

    /** The call status and [StudentDetails]. */
    val studentResource: LiveData<Resource<StudentDetails>> = mutableStudentResource

    /**
     * Sets the startup stage for [StartupViewModel.stage] after a delay of 1 second
     * @param [nextState] The next stage in the startup process.
     */
    fun postStage(nextState: StartupStage) {
        // Fixed one-second pause before every stage change; maxOf clamps the delay so it never
        // goes below zero.
        val delayDuration = 1000L
        // The timer waits on a new thread and delivery switches to the UI scheduler, so the stage
        // is set on the main thread. Each call starts its own timer, and keeping it in disposables
        // lets a pending change be disposed with the others.
        disposables.add(Observable
            .timer(maxOf(delayDuration, 0L), TimeUnit.MILLISECONDS, Schedulers.newThread())
            .observeOn(rxSchedulers.ui())
            .subscribe(
                DelayedStateSetter(this, nextState)
            ))
    }
}
