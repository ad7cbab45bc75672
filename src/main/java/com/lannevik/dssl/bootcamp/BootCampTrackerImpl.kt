package com.lannevik.dssl.bootcamp

import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.prefs.DsslPreferences
import app.stats.StatsPriority

/**
 * Keeps pref "boot_camp_unlocked" and logs the unlock event the first time the offer opens;
 * onUnlocked, when given, runs at that moment too.
 */
class BootCampTrackerImpl(
    activity: AppCompatActivity,
    private val onUnlocked: (() -> Unit)?
) : BootCampTracker {

    private val prefs = DsslPreferences(activity)
    private var unlocked = false

    override fun initialize() {
        unlocked = prefs.getBoolean("boot_camp_unlocked", false)
    }

    override fun refresh() {
        if (unlocked) return
        unlocked = true
        prefs.putBoolean("boot_camp_unlocked", true)
        AnalyticsLogger.logEvent(1621210L, StatsPriority.HIGH, "view", "boot_camp_unlocked")
        onUnlocked?.invoke()
    }
}
