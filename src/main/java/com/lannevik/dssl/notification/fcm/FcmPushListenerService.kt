/*
 * When Firebase issues a new messaging token, this refreshes the device token through
 * PushNotificationManager and hands the new token to AppsFlyer for uninstall tracking.
 */
package com.lannevik.dssl.notification.fcm

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService

import app.device.PushNotificationManager

class FcmPushListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushNotificationManager.updateDeviceToken(applicationContext)
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(applicationContext, token)
    }

}
