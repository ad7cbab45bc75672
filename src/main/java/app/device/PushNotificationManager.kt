/*
 * Requests the Firebase instance ID only while the network is connected and a "token" preference
 * is stored, passing the result to FcmTokenSuccessListener. Koin resolves the shared dependencies
 * lazily on first access, and the device handlers read preferences and TAG from this object.
 */
package app.device

import android.content.Context
import app.common.AndroidUtils
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import com.google.firebase.iid.FirebaseInstanceId
import org.koin.java.KoinJavaComponent

object PushNotificationManager {
    @JvmField val rxSchedulers: Lazy<RxSchedulers> = KoinJavaComponent.inject(RxSchedulers::class.java)
    @JvmField val dsslRepository: Lazy<DsslRepository> = KoinJavaComponent.inject(DsslRepository::class.java)
    @JvmField val preferences: Lazy<DsslPreferences> = KoinJavaComponent.inject(DsslPreferences::class.java)
    @JvmField val TAG = "PNManager"

    fun updateDeviceToken(context: Context) {
        val token = getPreferences().getString("token", null)
        if(AndroidUtils.isNetworkConnected(context) && token != null){
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(FcmTokenSuccessListener(context))
        }
    }

    /**
     * The first call triggers the lazy Koin lookup of DsslPreferences.
     */
    fun getPreferences() = preferences.value
}
