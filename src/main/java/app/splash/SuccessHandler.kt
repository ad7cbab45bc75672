package app.splash

import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.data.models.local.StudentDetails

/** Sends the [studentDetails] to the view model if the call is successful. */
class SuccessHandler(
    private val viewModel: StartupViewModel
) : ((StudentDetails) -> Unit) {

    /** Sends the [studentDetails] to the view model if the call is successful. */
    override fun invoke(studentDetails: StudentDetails) {
        // Success carries the details with no message and replaces any earlier loading or error
        // value.
        viewModel.mutableStudentResource.value = Resource(
            ResourceStatus.SUCCESS, studentDetails, null
        )
    }
}
