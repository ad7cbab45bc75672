/*
 * A stateless onError callback for the cities fetch that logs the message at debug level and drops
 * the error.
 */
package app.signin.offlineresultkey

import android.util.Log

internal object CitiesErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        Log.d("SignInWithOfflineResultKeyViewModel", "Cities fetch failed, ${error.message}")
    }
}
