/*
 * An onSuccess callback that maps fetched keys to a Resource: a non-empty list becomes SUCCESS
 * carrying the keys, and an empty list becomes ERROR with no data.
 */
package app.signin.offlineresultkey

import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.dssl.offline_to_online.model.ResultKeys

internal class ResultKeysSuccessHandler(private val viewModel: SignInWithOfflineResultKeyViewModel) : (ResultKeys) -> Unit {
    override fun invoke(keys: ResultKeys) {
        if (keys.resultKeys.isNotEmpty()) {
            // Setting value rather than posting it means this callback must run on the main
            // thread.
            viewModel._resultKeys.value = Resource(ResourceStatus.SUCCESS, keys, null)
        } else if (keys.resultKeys.isEmpty()) {
            viewModel._resultKeys.value = Resource(ResourceStatus.ERROR, null, "No result key")
        }
    }
}
