/*
 * Sets the student's primary flag, saves it through the repository on the io scheduler and hands
 * the result, on the ui scheduler, to the save error or success handler.
 */
package app.profile.setup

import android.content.Context
import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SavePrimaryProfileAction(private val viewModel: SetUpProfileViewModel, private val context: Context, private val isPrimary: Boolean) : (StudentDetails) -> Unit {

    override fun invoke(studentDetails: StudentDetails) {

        studentDetails.isPrimary = isPrimary

        // The subscription joins the view model's disposables, so it is disposed along with them.
        viewModel.dsslRepository.saveStudent(studentDetails)
                .subscribeOn(viewModel.rxSchedulers.io())
                .observeOn(viewModel.rxSchedulers.ui())
                .subscribeBy(onError = SaveProfileErrorHandler(viewModel), onSuccess = SaveProfileSuccessHandler(viewModel, studentDetails, context))
                .addTo(viewModel.disposables)
    }
}
