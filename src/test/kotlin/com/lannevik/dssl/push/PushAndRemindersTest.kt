/*
 * Checks that the device's push token reaches the server and is replaced when the messaging
 * service issues a new one or the app is updated. Also checks that a reminder alarm posts a
 * notification whose tap opens the splash screen. The server's record is read from the test
 * server's per-user device map.
 */
package com.lannevik.dssl.push

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.common.AndroidUtils
import app.device.PushNotificationManager
import com.google.firebase.FirebaseApp
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.broadcastreceivers.PackageReplacedReceiver
import com.lannevik.dssl.notification.fcm.FcmPushListenerService
import com.lannevik.dssl.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushAndRemindersTest : AppTest() {

    /**
     * Takes this user's device entries and gives their device_key; singleOrNull gives null when
     * the user has no entry or more than one.
     */
    private fun registeredToken(): String? {
        val userId = TestSupport.prefs().getInt("userId", -1)
        return TestSupport.server.contestApi.devices[userId]?.values?.singleOrNull()?.get("device_key")?.asString
    }

    @Test fun deviceIsRegisteredWithItsTokenAndANewTokenReplacesIt() {
        TestSupport.signInWithProfile()
        PushNotificationManager.updateDeviceToken(TestSupport.context)
        // The app keeps the token once the server has taken it.
        TestSupport.waitUntil { TestSupport.prefs().getString("fcmDeviceToken", null) != null }
        val first = registeredToken()
        assertEquals(first, TestSupport.prefs().getString("fcmDeviceToken", null))

        // The messaging service rotates the token and tells the app.
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).edit().clear().commit()
        // The wait compares with the old token, not with the string passed here, so it passes for
        // whatever new value the app stores.
        Robolectric.setupService(FcmPushListenerService::class.java).onNewToken("rotated")
        TestSupport.waitUntil { TestSupport.prefs().getString("fcmDeviceToken", null) != first }
        val second = registeredToken()
        assertEquals(second, TestSupport.prefs().getString("fcmDeviceToken", null))

        // An app update also refreshes it.
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE).edit().clear().commit()
        PackageReplacedReceiver().onReceive(TestSupport.context, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // This time the server's record, not the preference, is what is awaited.
        TestSupport.waitUntil { registeredToken() != second }
    }

    @Test fun reminderFiresItsNotificationWhichOpensSplashWithItsId() {
        TestSupport.signInWithProfile()
        val context = TestSupport.context
        // The second number becomes the alarm's request code, which the filter on 1004 below
        // relies on, and 21 comes back as the tap's NOTIFICATION_ID.
        AndroidUtils.scheduleOneTimeAlarm(context, 10, 1007, 21)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.nextScheduledAlarm!!
        // Sending the alarm's PendingIntent fires it at once, without moving the clock.
        alarm.operation!!.send()
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        TestSupport.waitUntil { manager.allNotifications.isNotEmpty() }
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals(21, tap.getIntExtra("NOTIFICATION_ID", 0))
        assertNotEquals(null, tap.getParcelableExtra<android.os.Parcelable>("NotificationStatsDetail"))

        // The test-drop reminder (18) asks the server first; the student has a test to take, so it shows.
        AndroidUtils.scheduleOneTimeAlarm(context, 10, 1004, 18)
        // The alarm is picked by request code so that the earlier one is not fired again; single
        // throws unless exactly one alarm carries 1004.
        alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == 1004 }.operation!!.send()
        // The first notification remains, so a count of two means the reminder was shown.
        TestSupport.waitUntil { manager.allNotifications.size == 2 }
    }
}
