/*
 * Runs once per process before any activity starts. It starts the Koin graph with four modules,
 * then the sign-in library, a notification channel on API 26 and up, the secure-window lifecycle
 * callbacks, the locale manager, and the stats manager, whose events a unique periodic WorkManager
 * job syncs. The test base class undoes the Koin graph, WorkManager and stats sync after each
 * test, so that the next Application can run this again.
 */
package com.lannevik.dssl

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.common.AndroidUtils
import app.di.modules.AppModule
import app.di.modules.DatabaseModule
import app.di.modules.NetworkModule
import app.di.modules.ServicesModule
import app.locale.LocaleManager
import app.main.SecureWindowCallbacks
import app.stats.StatsConfig
import app.stats.StatsManager
import com.google.firebase.FirebaseApp
import com.lannevik.authlib.AuthSDK
import com.lannevik.dssl.stats.StatsSyncWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.util.concurrent.TimeUnit

/**
 * Starts the app's Koin graph, the sign-in library, the notification channel, the secure-window
 * and locale callbacks, and the stats pipeline with its periodic sync.
 */
class DsslApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // startKoin may run only once while a graph is active; a second call throws, which is why
        // each test's teardown calls stopKoin.
        startKoin {
            androidContext(this@DsslApplication)
            modules(AppModule.MODULE, ServicesModule.MODULE, NetworkModule.module, DatabaseModule.module)
        }
        FirebaseApp.initializeApp(this)
        AuthSDK.init(this, OAUTH_CLIENT_ID, APP_CLIENT_ID)
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        registerActivityLifecycleCallbacks(SecureWindowCallbacks())
        LocaleManager.init(this)
        StatsManager.init(this, StatsConfig().apply {
            configVersion = 1
            counterMode = true
            // When a system property named dssl.stats.url is set, it replaces STATS_URL as the
            // base URL; otherwise the constant is used.
            baseUrl = System.getProperty("dssl.stats.url", STATS_URL)
            signingKey = APP_CLIENT_ID
            label = APP_CLIENT_ID
            appId = BuildConfig.APPLICATION_ID
            appVersion = BuildConfig.VERSION_NAME
            // When the Android id is null, the stats config gets an empty device id.
            deviceId = AndroidUtils.getAndroidId(this@DsslApplication) ?: ""
        })
        // KEEP leaves an already scheduled stats_sync job and its timing alone, so running
        // onCreate again does not restart the period. 15 minutes is WorkManager's smallest allowed
        // periodic interval.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("stats_sync", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(StatsSyncWorker::class.java, 15, TimeUnit.MINUTES).build())
    }

    /**
     * Supplies WorkManager's configuration through Configuration.Provider; every setting is the
     * builder's default.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        const val CHANNEL_ID = "dssl_notifications_channel"
        const val OAUTH_CLIENT_ID = "dssl-android"
        const val APP_CLIENT_ID = "dssl"
        const val STATS_URL = "https://stats.example/v1/events/"
    }
}
