/*
 * An onSuccess callback that logs how many cities arrived and publishes the whole Cities object to
 * the view model.
 */
package app.signin.offlineresultkey

import android.util.Log
import com.lannevik.dssl.data.models.remote.Cities

internal class CitiesSuccessHandler(private val viewModel: SignInWithOfflineResultKeyViewModel) : (Cities) -> Unit {
    override fun invoke(cities: Cities) {
        Log.d(
            "SignInWithOfflineResultKeyViewModel",
            "Cities fetch success. Available size is : ${cities.cities.size}"
        )
        // postValue works from any thread; if two values are posted before the main thread handles
        // them, observers see only the last.
        viewModel._cities.postValue(cities)
    }
}
