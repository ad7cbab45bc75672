/*
 * An onError callback for the result-key fetch that turns every failure into an ERROR Resource
 * with a fixed message, discarding the throwable.
 */
package app.signin.offlineresultkey

import app.common.Resource
import app.common.ResourceStatus

internal class ResultKeysErrorHandler(private val viewModel: SignInWithOfflineResultKeyViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel._resultKeys.value = Resource(ResourceStatus.ERROR, null, "Something went wrong")
    }
}
