/*
 * Publishes loaded student details to the view model as a SUCCESS resource, wrapped in
 * CombinedUserRoundData with configurations and current time left null.
 */
package app.home.listeners

import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.data.models.local.StudentDetails

class DetailsSuccessHandler(val viewModel: HomeViewModel) : (StudentDetails) -> Unit {
    override fun invoke(details: StudentDetails) {
        viewModel.details.value = Resource(
            ResourceStatus.SUCCESS,
            CombinedUserRoundData(
                null,
                details,
                null
            ), null
        )
    }
}
