package app.device

import retrofit2.Response

class UpdateDeviceSuccessHandler(private val token: String) : Function1<a0?, Unit> {
    override fun invoke(p1: a0?) {
        // The token is stored only after the device update succeeds.
        PushNotificationManager.getPreferences().putString2("fcmDeviceToken", token)
        o.a.a.d.a("%s Success updating device details.", PushNotificationManager.TAG)
    }
}
