/*
 * Handles broadcast notification requests and posts the matching local notification. Notification
 * id 18 goes through an extra check: user profiles are fetched through DsslRepository off the main
 * thread. The reminder is posted only if the active profile stored in DsslPreferences still has a
 * test to take. Otherwise its related notifications are cancelled. Every other id is posted at
 * once. goAsync keeps the broadcast open across the fetch, and each outcome must end by finishing
 * the pending result.
 */
package com.lannevik.dssl.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import app.scheduler.RxSchedulers
import app.alvelio.repository.DsslRepository
import app.prefs.DsslPreferences
import app.notification.NotificationHelper
import app.common.AndroidUtils
import io.reactivex.rxkotlin.subscribeBy
import org.koin.java.KoinJavaComponent.inject

class NotificationReceiver : BroadcastReceiver() {
    private val tag: String = "NotificationReceiver"
    /**
     * Koin injects these lazily on first access, because the system builds the receiver through
     * its no-argument constructor.
     */
    private val rxSchedulers: RxSchedulers by inject(RxSchedulers::class.java)
    private val dsslRepository: DsslRepository by inject(DsslRepository::class.java)
    private val preferences: DsslPreferences by inject(DsslPreferences::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without NOTIFICATION_ID are ignored entirely.
        if (intent.hasExtra("NOTIFICATION_ID")) {
            // A missing id or request code becomes 0, and a missing test round becomes empty.
            val notificationId = intent.getIntExtra("NOTIFICATION_ID", 0)
            val notificationRequestCode = intent.getIntExtra("NotificationRequestCode", 0)
            val currentTestRound = intent.getStringExtra("CurrentTestRound").orEmpty()
            if (notificationId == 18) {
                Log.d(tag, "Recevied notification of test drop off")

                // Show the reminder only while the active profile still has a test to take,
                // otherwise clear the related notifications. goAsync keeps the broadcast alive
                // until the answer is handled.
                val pendingResult = goAsync()
                // The fetch runs on the io scheduler and the callbacks run on the ui scheduler.
                // Both the error path and the success path finish the pending result, so the
                // broadcast is released on either outcome.
                dsslRepository.getUserProfiles()
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .subscribeBy(onError = {
                        Log.d(tag, "Fetch from notification failed : ${it.message}")
                        pendingResult?.finish()
                    }, onSuccess = {
                        Log.d(tag, "Fetch from notification successful : ${it.userProfiles.size}")

                        val activeProfileId =
                            preferences.getInt("activeProfileId", 0)
                        for (userProfileDetails in it.userProfiles) {
                            // Only the profile whose id matches activeProfileId is checked, and
                            // that id is 0 when the preference is unset. If no profile matches,
                            // nothing is shown or cancelled.
                            if (userProfileDetails.id == activeProfileId) {
                                // The reminder shows unless both tests are completed or both
                                // retake limits are reached. For example, if the main test is done
                                // but round 2 is not, and no limit is reached, it shows.
                                if (!(userProfileDetails.controlFlags.hasMainTestCompleted &&
                                            userProfileDetails.controlFlags.hasRound2TestCompleted) &&
                                    !(userProfileDetails.controlFlags.assessmentRetakeLimitReached &&
                                            userProfileDetails.controlFlags.round2RetakeLimitReached)
                                ) {
                                    NotificationHelper.showNotification(
                                        context,
                                        notificationId,
                                        notificationRequestCode,
                                        currentTestRound
                                    )
                                } else {
                                    // The two calls differ only in 1004 versus 1005 and are both
                                    // made whenever the reminder is suppressed.
                                    AndroidUtils.cancelNotification(
                                        context,
                                        1004,
                                        18
                                    )
                                    AndroidUtils.cancelNotification(
                                        context,
                                        1005,
                                        18
                                    )
                                }
                                // The loop stops at the first matching profile, so a duplicate id
                                // is acted on only once.
                                break
                            }
                        }
                        pendingResult?.finish()
                    })

            } else {
                NotificationHelper.showNotification(
                    context,
                    notificationId,
                    notificationRequestCode,
                    currentTestRound
                )
            }
        }
    }
}
