/*
 * Decides the first screen at launch and does the launch-time bookkeeping. onCreate attaches
 * observers to the startup stage and student data, sends a launch stats event, clears the
 * first-launch flag, logs a notification click when the launch intent carries one, and refreshes
 * the push token. onStart picks the stage: onboarding, login, or a background count fetch whose
 * result goes to UsersCountHandler. That subscription lives in the view model's composite and is
 * cleared in onStop. navigateTo, called from the observers, replaces this screen with the target
 * activity.
 */
package com.lannevik.dssl.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.common.CommonUtils
import app.device.PushNotificationManager
import app.prefs.DsslPreferences
import app.splash.LogErrorFunction
import app.splash.SplashStateObserver
import app.splash.SplashStudentObserver
import app.splash.StartupStage
import app.splash.StartupViewModel
import app.splash.UsersCountHandler
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.lannevik.dssl.notification.NotificationClickStatDetails
import com.clevertap.android.sdk.CleverTapAPI
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    private var sharedPrefs: DsslPreferences? = null
    val viewModel: StartupViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
       CommonUtils.setTransparentStatusBar(this)
        sharedPrefs = DsslPreferences(this)

        viewModel.stage.observe(this, SplashStateObserver(this))
        viewModel.studentResource.observe(this, SplashStudentObserver(this))

        // The returned instance is discarded; the call only makes sure the default instance exists
        // before later use.
        CleverTapAPI.getDefaultInstance(applicationContext)
        //This is DSSL launches

        StatsEvent.Builder(1620300L, StatsPriority.LOW)
                .apply {
                    kingdom = "act_dssl"
                    phylum = "view"
                    counter = "launch_dssl"
                    withTribe("")
                }
                .build()
                .send()
        // The flag defaults to true when it is missing, so only the first launch sees true and
        // writes false; later launches skip the write.
        if (sharedPrefs?.getBoolean("isFirstTimeAppLaunched", true) == true) {
            sharedPrefs?.putBoolean("isFirstTimeAppLaunched", false)
        }

        // getParcelableExtra can still return null, for example if the extra holds another type,
        // so the safe call skips logging in that case.
        if(intent.hasExtra("NotificationStatsDetail")){
            intent.getParcelableExtra<NotificationClickStatDetails>("NotificationStatsDetail")?.apply {
                sendAnalyticsEvent(this)
            }
        }

        PushNotificationManager.updateDeviceToken(this.applicationContext)
    }

    private fun sendAnalyticsEvent(notificationClickStatDetails: NotificationClickStatDetails){
        // Logged at HIGH priority with phylum "click", using the event id, counter and tribe
        // carried by the notification.
        AnalyticsLogger.logEvent(eventId = notificationClickStatDetails.eventId, priority = StatsPriority.HIGH, phylum = "click", counter = notificationClickStatDetails.counter, tribe = notificationClickStatDetails.tribe)
    }

    fun navigateTo(cls: Class<out Activity>) {
        val intent = Intent(this, cls)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back from the target screen does
        // not return here.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Onboarding is checked before the token; for example, finished onboarding with a token of
        // only spaces still goes to LOGIN, since isNullOrBlank treats it as blank.
        if (!viewModel.sharedPrefUtil.getBoolean("is_onboarding_completed", false)) {
            viewModel.postStage(StartupStage.ON_BOARDING)
        } else {
            val token = viewModel.sharedPrefUtil.getString("token", null)
            if (token.isNullOrBlank()) {
                viewModel.postStage(StartupStage.LOGIN)
            } else {
                // Fetch the count in the background and keep the subscription until onStop
                val disposable = viewModel.dsslRepository.getCount()
                        .subscribeOn(viewModel.rxSchedulers.io())
                        .observeOn(viewModel.rxSchedulers.ui())
                        .subscribeBy(LogErrorFunction, UsersCountHandler(viewModel))
                // Adding the subscription to the shared composite lets onStop dispose it; each
                // later onStart subscribes again.
                disposable.addTo(viewModel.compositeDisposable)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but leaves the composite usable, so the next
        // onStart can add to it again.
        viewModel.compositeDisposable.clear()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
