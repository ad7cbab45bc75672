/*
 * Drives MainActivity under Robolectric for a signed-in student and checks the main screen. It
 * covers which bottom tab is shown and remembered, where each More row leads, and how an offline
 * tap goes through NoInternetActivity. It also covers how the server's version_check answer and
 * the update store choose between a forced update sheet, no sheet, the immediate flow and the
 * flexible flow. Tests that need a starting tab write selected_tab into the preferences before
 * building the activity. The version tests edit the server's version_check JSON in place. A deep
 * copy is taken when the test instance is built, and restoreVersionCheck puts it back after every
 * test.
 */
package com.lannevik.dssl.main

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.navigation.fragment.NavHostFragment
import app.webview.WebLinkType
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.bottom_tabs.ui.aboutdssl.AboutDsslFragment
import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment
import com.lannevik.dssl.practice_test.PracticeTestActivity
import com.lannevik.dssl.profile.details.StudentDetailsActivity
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import app.inappupdate.AppUpdateState
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainScreenTest : AppTest() {

    /**
     * Returns the primary navigation fragment of the NavHostFragment's child manager, which is the
     * fragment currently shown; the !! throws if navigation has not set one yet.
     */
    private fun MainActivity.shown() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * A tab click changes the fragment later, not during the click, so each click is followed by a
     * wait for the expected fragment. The window must also carry FLAG_SECURE: masking the flags
     * with it leaves a non-zero value only when the bit is set. A second, fresh MainActivity must
     * open straight on the About tab with its button checked, so the last chosen tab outlives the
     * activity.
     */
    @Test fun tabsSwitchAndTheLastOneIsReopened() {
        TestSupport.signInWithProfile()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        main.findViewById<RadioButton>(R.id.tab_more).performClick()
        TestSupport.waitUntil { main.shown() is MoreFragment }
        main.findViewById<RadioButton>(R.id.tab_about).performClick()
        TestSupport.waitUntil { main.shown() is AboutDsslFragment }
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(again.shown() is AboutDsslFragment)
        assertTrue(again.findViewById<RadioButton>(R.id.tab_about).isChecked)
    }

    @Test fun moreTabRowsShowTheirTitlesAndOpenTheirScreens() {
        TestSupport.signInWithProfile()
        // commit() writes synchronously, so the stored tab is in place before the activity is
        // built and it opens on the More tab.
        TestSupport.prefs().edit().putInt("selected_tab", R.id.tab_more).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { main.shown() is MoreFragment }
        val more = main.shown().requireView()
        // The expected list is every text in the fragment's view in order, so the NEW badge is its
        // own entry after Sample tests; adding, removing or reordering a row changes it.
        assertEquals(listOf("Sample tests", "NEW", "Student profiles", "WhatsApp updates", "FAQ", "Help and support",
            "Terms and conditions"), TestSupport.texts(more))
        // The rows are the children of the fragment root's first child; each is found by a text it
        // contains, not by its position.
        val rows = (more as ViewGroup).getChildAt(0) as ViewGroup
        // Clicks the one row whose texts include title and returns the one started intent;
        // single() fails if the title matches no row or several, or if TestSupport.started() does
        // not report exactly one intent.
        fun open(title: String): Intent {
            (0 until rows.childCount).map(rows::getChildAt).single { title in TestSupport.texts(it) }.performClick()
            return TestSupport.started().single()
        }
        assertEquals(PracticeTestActivity::class.java.name, open("Sample tests").component!!.className)
        assertEquals(StudentDetailsActivity::class.java.name, open("Student profiles").component!!.className)
        assertEquals(WhatsAppProfileActivity::class.java.name, open("WhatsApp updates").component!!.className)
        // The three web rows share a target, so they are told apart by the link_type extra instead
        // of the component.
        assertEquals(WebLinkType.FAQ, open("FAQ").getSerializableExtra("link_type"))
        assertEquals(WebLinkType.HELP_AND_SUPPORT, open("Help and support").getSerializableExtra("link_type"))
        assertEquals(WebLinkType.TNC, open("Terms and conditions").getSerializableExtra("link_type"))
    }

    @Test fun offlineItemOpensNoInternetWhichRetriesOnceOnline() {
        TestSupport.signInWithProfile()
        TestSupport.prefs().edit().putInt("selected_tab", R.id.tab_more).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { main.shown() is MoreFragment }
        // The active network is kept before it is set to null, so it can be restored later; with
        // no network, the FAQ row must start NoInternetActivity.
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        val online = main.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.more_item_faq).performClick()
        val intent = TestSupport.started().last()
        assertEquals(NoInternetActivity::class.java.name, intent.component!!.className)
        // Built from the very intent the FAQ row started, so the activity receives its extras.
        val noInternet = Robolectric.buildActivity(NoInternetActivity::class.java, intent).setup().get()
        // While still offline, close_tv leaves the activity running; after the saved network is
        // restored, the same click finishes it.
        noInternet.bottomSheet!!.findViewById<View>(R.id.close_tv)!!.performClick()
        assertFalse(noInternet.isFinishing)
        connectivity.setActiveNetworkInfo(online)
        noInternet.bottomSheet!!.findViewById<View>(R.id.close_tv)!!.performClick()
        assertTrue(noInternet.isFinishing)
    }

    /**
     * Getters, not stored values, so every read reaches the live version_check object in the
     * server data, including the one restoreVersionCheck puts back.
     */
    private val versionCheck get() = TestSupport.server.contestApi.data.getAsJsonObject("version_check")
    private val apiVersion get() = versionCheck.getAsJsonObject("api_version")
    /**
     * Deep copy taken when JUnit builds the instance for a test, before that test edits anything;
     * a plain reference would share the edits and restore nothing.
     */
    private val saved = versionCheck.deepCopy()

    /** Play's store as the app's graph hands it in (Play's own fake here), whose part the test plays. */
    private val store get() = GlobalContext.get().get<AppUpdateManager>() as FakeAppUpdateManager

    /**
     * Runs after every test, passed or failed, and replaces version_check with the saved copy.
     */
    @After fun restoreVersionCheck() {
        TestSupport.server.contestApi.data.add("version_check", saved)
    }

    /**
     * With min_sdk_version raised to 99 and no store update offered, main.dialog must show the
     * Update required sheet with tvCancel gone.
     */
    @Test fun newerRequiredVersionWithoutAStoreUpdateShowsTheForcedUpdateSheet() {
        TestSupport.signInWithProfile()
        versionCheck.addProperty("min_sdk_version", 99)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitUntil { main.dialog?.isShowing == true }
        val sheet = TestSupport.texts(main.dialog!!.window!!.decorView)
        // The joined texts are the assertion message, so a failing run shows what the sheet held.
        assertTrue(sheet.toString(), "Update required" in sheet)
        assertEquals(View.GONE, main.dialog!!.findViewById<View>(R.id.tvCancel)!!.visibility)
    }

    /**
     * With skip_version set to true, the same raised min_sdk_version must open no dialog at all.
     */
    @Test fun skippedRequiredVersionShowsNoSheet() {
        TestSupport.signInWithProfile()
        TestSupport.prefs().edit().putBoolean("skip_version", true).commit()
        versionCheck.addProperty("min_sdk_version", 99)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab asks for version_check with the same start; once it shows, the update check has its answer.
        TestSupport.waitUntil { "Start the test" in TestSupport.texts(main.window.decorView) }
        // The absence of a dialog can't be waited for. After the home tab shows, the test sleeps
        // on the real clock and passes one more waitUntil whose condition holds at once. Only then
        // does it check that main.dialog is still null.
        Thread.sleep(300)
        TestSupport.waitUntil { true }
        assertEquals(null, main.dialog)
    }

    /** Opens the main screen of a signed-in student while the store offers version 350. */
    private fun openWithStoreUpdate() {
        TestSupport.signInWithProfile()
        // The store reports an update with version code 350 before the activity is built and asks
        // for it.
        store.setUpdateAvailable(350)
        // The activity is not kept; the tests read the outcome from the store and the update
        // manager.
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * A minimum_android_version_code of "350" on the server, with 350 offered by the store, must
     * start the immediate flow; the test passes once the store reports that flow visible.
     */
    @Test fun minimumVersionCodeAboveThisBuildRunsTheImmediateFlow() {
        apiVersion.addProperty("minimum_android_version_code", "350")
        openWithStoreUpdate()
        TestSupport.waitUntil { store.isImmediateFlowVisible }
    }

    /**
     * An android_soft_update_version of "350" must start the flexible flow instead. The test then
     * acts for the user and the store: it accepts the update, then starts and completes the
     * download. After that, DSSLAppUpdateManager must show its dialog and report
     * AppUpdateState.Downloaded.
     */
    @Test fun softVersionRunsTheFlexibleFlowToTheInstallSheet() {
        apiVersion.addProperty("android_soft_update_version", "350")
        openWithStoreUpdate()
        TestSupport.waitUntil { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        val manager = GlobalContext.get().get<DSSLAppUpdateManager>()
        TestSupport.waitUntil { manager.dialog?.isShowing == true }
        assertEquals(AppUpdateState.Downloaded, manager.updateStates.value)
        // Install now is found among the sheet's touchable views by its text; single() fails if
        // none or several match.
        val install = manager.dialog!!.window!!.decorView.touchables.single { (it as? TextView)?.text == "Install now" }
        // The sheet's buttons act on a finished touch, after their press animation.
        val time = android.os.SystemClock.uptimeMillis()
        // A down and an up at the same time and point form one tap through the touch path;
        // performClick would bypass it.
        install.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        install.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Advances the main looper 200 ms past the touch so the button's delayed action runs
        // before the install splash is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(store.isInstallSplashScreenVisible)
    }
}
