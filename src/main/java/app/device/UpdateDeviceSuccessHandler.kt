/*
 * On any device-update response, even null, stores the token under "fcmDeviceToken" and logs
 * success without inspecting the response.
 */
package app.device

import timber.log.Timber

import retrofit2.Response

class UpdateDeviceSuccessHandler(private val token: String) : Function1<Response<Void>?, Unit> {
    override fun invoke(response: Response<Void>?) {
        PushNotificationManager.getPreferences().putString2("fcmDeviceToken", token)
        Timber.d("%s Success updating device details.", PushNotificationManager.TAG)
    }
}
