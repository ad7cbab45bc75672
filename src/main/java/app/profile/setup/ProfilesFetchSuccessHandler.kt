/*
 * Marks a profiles fetch as done by posting a SUCCESS resource, with no data or message, to
 * errorSource; the fetched ids are not used.
 */
package app.profile.setup

import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.data.models.local.StudentDetails

class ProfilesFetchSuccessHandler(private val viewModel: SetUpProfileViewModel) : (List<Long>) -> Unit {

    override fun invoke(it: List<Long>) {
        viewModel.errorSource.postValue(Resource(ResourceStatus.SUCCESS, null, null))
    }
}
