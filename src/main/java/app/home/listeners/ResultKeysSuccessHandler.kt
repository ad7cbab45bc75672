/*
 * Publishes fetched result keys to the view model's resultKeys as a SUCCESS resource.
 * GenericErrorHandler writes the ERROR case to the same field.
 */
package app.home.listeners

import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.offline_to_online.model.ResultKeys

class ResultKeysSuccessHandler(val viewModel: HomeViewModel) : (ResultKeys) -> Unit {
    override fun invoke(keys: ResultKeys) {
        viewModel.resultKeys.value = Resource(
            status = ResourceStatus.SUCCESS,
            data = keys,
            message = null
        )
    }
}
