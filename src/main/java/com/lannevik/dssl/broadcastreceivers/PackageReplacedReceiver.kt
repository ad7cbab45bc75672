/*
 * Refreshes the push device token through PushNotificationManager, using the application context,
 * only when the broadcast reports that this app's own package was replaced.
 */
package com.lannevik.dssl.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.PushNotificationManager

class PackageReplacedReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action) {
            PushNotificationManager.updateDeviceToken(context.applicationContext)
        }
    }
}
