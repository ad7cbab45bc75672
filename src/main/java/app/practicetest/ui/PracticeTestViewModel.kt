/*
 * Loads the practice tests for the active student profile and publishes them as a LiveData
 * resource that goes from loading to success or error. The student details fetch is chained
 * through ShortlistMapper, given this view model and the profile id, to yield a PracticeTestModel.
 * The work runs on the IO scheduler, and the result is set on the UI scheduler. The subscription
 * is tracked in the inherited disposables.
 */
package app.practicetest.ui

import timber.log.Timber

import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.common.ResourceStatus
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.practice_test.PracticeTestModel
import com.lannevik.dssl.practice_test.Test
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PracticeTestViewModel(
    @JvmField val rxSchedulers: RxSchedulers,
    @JvmField val dsslRepository: DsslRepository,
    @JvmField val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {
    @JvmField var studentDetails: StudentDetails? = null
    val practiceTests: MutableLiveData<Resource<List<Test>>>

    private val TAG = PracticeTestViewModel::class.java.simpleName

    fun loadPracticeTests() {

        practiceTests.setValue(Resource(ResourceStatus.LOADING))
        // -1 is the fallback when no active profile has been stored; it is passed on unchanged.
        val activeProfileId = sharedPrefUtil.getInt("activeProfileId", -1)

        dsslRepository.getStudentDetails(activeProfileId)
            .flatMap(ShortlistMapper(this, activeProfileId))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    practiceTests.setValue(Resource(ResourceStatus.ERROR, message = it.message.toString()))
                },
                onSuccess = {
                    run {
                        val model: PracticeTestModel = it
                        // Only the model's practice_tests list reaches observers.
                        practiceTests.setValue(Resource(ResourceStatus.SUCCESS, data = model.practice_tests))
                    }
                }
            ).addTo(disposables)
    }


    /**
     * Assigned here, so the LiveData exists before loadPracticeTests can be called.
     */
    init {
        practiceTests = MutableLiveData()
    }
}
