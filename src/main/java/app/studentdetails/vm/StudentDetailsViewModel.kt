/*
 * Fetches the details of the active student profile and exposes them read-only as a LiveData
 * resource. The request runs on the IO scheduler, and the result is delivered on the UI scheduler.
 */
package app.studentdetails.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.DisposableViewModel
import app.common.Resource
import app.common.ResourceStatus
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class StudentDetailsViewModel(
  val rxSchedulers: RxSchedulers,
  private val dsslRepository: DsslRepository,
  private val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

  /**
   * Starts as LOADING, so observers see a loading state even before loadStudentDetails is first
   * called.
   */
  private val mutableStudentDetails: MutableLiveData<Resource<StudentDetails>> = MutableLiveData(
    Resource(
      ResourceStatus.LOADING
    )
  )
  val studentDetails: LiveData<Resource<StudentDetails>> = mutableStudentDetails

  /**
   * Each call starts a new request whose subscription joins disposables. The value is not set back
   * to LOADING, so a repeat call leaves the last result visible until the new one arrives.
   */
  fun loadStudentDetails() {
    val activeProfileId =
      sharedPrefUtil.getInt("activeProfileId", -1)

    dsslRepository.getStudentDetails(activeProfileId)
      .subscribeOn(rxSchedulers.io())
      .observeOn(rxSchedulers.ui())
      .subscribeBy(
        onError = {
          mutableStudentDetails.setValue(
            Resource(
              ResourceStatus.ERROR,
              message = it.message.toString()
            )
          )
        },
        onSuccess = {
          mutableStudentDetails.setValue(Resource(ResourceStatus.SUCCESS, data = it))
        }
      )
      .addTo(disposables)
  }
}
