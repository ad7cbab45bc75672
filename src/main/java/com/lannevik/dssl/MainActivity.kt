/*
 * Sets up the bottom-tab home. A radio group of three tabs drives the NavController, and the
 * chosen tab is saved to and restored from preferences. The update manager is tied to this
 * activity's lifecycle and streams update states, which a consumer handles on the main thread. The
 * subscription lives in a CompositeDisposable that onDestroy clears. trackClick and
 * trackUpdateClick send the analytics events for tab clicks and for the update prompt.
 */
package com.lannevik.dssl

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsLogger
import app.inappupdate.AppUpdateState
import app.main.AboutTabListener
import app.main.HomeTabListener
import app.main.MoreTabListener
import app.main.UpdateErrorConsumer
import app.main.UpdateStateConsumer
import app.prefs.DsslPreferences
import app.stats.StatsPriority
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get

/**
 * The signed-in home: Home, About DSSL and More tabs over a navigation graph, opened on the tab
 * kept in pref "selected_tab". It shows the update dialogs the update manager asks for.
 */
class MainActivity : AppCompatActivity() {

    lateinit var sharedPrefUtil: DsslPreferences
    lateinit var navController: NavController
    @JvmField
    var dialog: AppCompatDialog? = null

    /**
     * Resolved from Koin on first use, without locking; that is enough because only the main
     * thread touches it.
     */
    private val appUpdateManager by lazy(LazyThreadSafetyMode.NONE) { get<DSSLAppUpdateManager>() }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sharedPrefUtil = DsslPreferences(this)
        // The cast throws if the fragment at R.id.nav_host_fragment is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        navController.setGraph(R.xml.mobile_navigation)

        val navView = findViewById<RadioGroup>(R.id.nav_view)
        findViewById<RadioButton>(R.id.tab_home).setOnClickListener(HomeTabListener(this, navView))
        findViewById<RadioButton>(R.id.tab_about).setOnClickListener(AboutTabListener(navView, this))
        findViewById<RadioButton>(R.id.tab_more).setOnClickListener(MoreTabListener(navView, this))
        // Any stored id other than the About and More tab ids, including the default, opens Home.
        // For example, a saved R.id.tab_more checks that button, saves it again and navigates to
        // navigation_more.
        when (sharedPrefUtil.getInt("selected_tab", R.id.tab_home)) {
            R.id.tab_about -> openTab(navView, R.id.tab_about, R.id.navigation_aboutdssl)
            R.id.tab_more -> openTab(navView, R.id.tab_more, R.id.navigation_more)
            else -> openTab(navView, R.id.tab_home, R.id.navigation_home)
        }

        // The manager gets this activity and is added as an observer of its lifecycle, so it
        // receives this activity's lifecycle events.
        appUpdateManager.apply {
            activity = this@MainActivity
            lifecycle.addObserver(this)
        }
        // observeOn moves every state to the main thread before UpdateStateConsumer runs. Errors
        // go to UpdateErrorConsumer, so the stream has an error handler.
        disposables.add(appUpdateManager.observeUpdateStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateStateConsumer(this), UpdateErrorConsumer.INSTANCE))
    }

    /**
     * Checks the radio button and saves it as selected_tab. It navigates only when the controller
     * is elsewhere, so reopening the current tab adds no duplicate back-stack entry.
     */
    private fun openTab(navView: RadioGroup, tab: Int, destination: Int) {
        navView.check(tab)
        sharedPrefUtil.putInt("selected_tab", tab)
        if (navController.currentDestination?.id != destination) {
            navController.navigate(destination)
        }
    }

    /**
     * Clearing disposes the update-state subscription, so no state reaches this activity after it
     * is destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun trackClick(tab: String) {
        AnalyticsLogger.logEvent(1620400L, StatsPriority.LOW, "click", "click_bottom_tab", tab)
    }

    /**
     * Logs the choice on the update prompt, as onboarding does: force or optional, the version,
     * and update or cancel.
     */
    fun trackUpdateClick(isClickedUpdate: Boolean, update: AppUpdateState.ManualUpdate) {
        // Sends the installed version code alongside the offered version, before the user's
        // choice.
        AnalyticsLogger.logEvent(
            1621190L, StatsPriority.HIGH, "click", "click_on_new_update_page",
            if (update.isForceUpdate) "force" else "optional",
            BuildConfig.VERSION_CODE.toString(), update.version.toString(),
            if (isClickedUpdate) "update" else "cancel"
        )
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
