/*
 * Robolectric tests of the home tab against the contest server in TestSupport. Each test sets
 * round windows relative to now in the server's configurations. It then signs in a new student
 * whose server record carries chosen control flags, builds MainActivity, and waits for the
 * expected texts. Finally it checks which page or app a click starts. Round dates are epoch
 * seconds. The record is edited in place, so the home screen's later requests see the change.
 */
package com.lannevik.dssl.home

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.webview.WebLinkType
import com.google.gson.JsonObject
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {
    private val day = 86_400L
    /**
     * Fixed when the test instance is made, in epoch seconds. day is seconds per day, so rounds()
     * works in whole days.
     */
    private val now = System.currentTimeMillis() / 1000
    private val config get() = TestSupport.server.contestApi.data.getAsJsonObject("configurations")
    /**
     * JUnit makes a new instance per test, so each test copies the configurations as they stand,
     * and restoreContest puts that copy back afterwards.
     */
    private val saved = config.deepCopy()

    @After fun restoreContest() {
        TestSupport.server.contestApi.data.add("configurations", saved)
    }

    /** Sets the round windows, in days from now, on the contest's configurations. */
    private fun rounds(round1Closes: Long, round2Opens: Long, round2Closes: Long) {
        // For example, rounds(10, 20, 30) puts round 1's close 10 days ahead, round 2's opening 20
        // days ahead and its close 30 days ahead. Negative days lie in the past.
        config.getAsJsonObject("round1_control_flags").getAsJsonObject("round1_window").addProperty("closes_on", now + round1Closes * day)
        config.getAsJsonObject("round2_control_flags").getAsJsonObject("round2_window").apply {
            addProperty("opens_on", now + round2Opens * day)
            addProperty("closes_on", now + round2Closes * day)
        }
    }

    /** The contest's record of the student last put on the home tab. */
    private lateinit var profile: JsonObject

    /** A signed-in student whose profile carries the given control flags and result key, on the home tab. */
    private fun home(vararg flags: String, resultKey: String? = null): MainActivity {
        // Every call signs in a new phone number, so two home() calls in one test give two
        // students, and profile points at the latest one.
        profile = TestSupport.server.contestApi.profileById(TestSupport.signInWithProfile().id)!!
        flags.forEach { profile.getAsJsonObject("control_flags").addProperty(it, true) }
        profile.addProperty("result_key", resultKey)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.shows(text: String) = TestSupport.waitUntil { text in TestSupport.texts(window.decorView) }

    /** Clicks a view the user can see. */
    private fun click(view: View) {
        assertTrue(view.isShown)
        view.performClick()
    }

    private fun clickOpens(main: MainActivity, button: Int, page: WebLinkType): Intent {
        click(main.findViewById(button))
        // started() drains the recorded starts, so single() fails if the click started nothing or
        // more than one activity.
        val started = TestSupport.started().single()
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getSerializableExtra("link_type"))
        return started
    }

    @Test fun roundOneOpenStartsTheMainTestUnlessRetakesAreUsedUp() {
        rounds(10, 20, 30)
        val main = home()
        main.shows("Start the test")
        assertFalse(main.getString(R.string.contact_support) in TestSupport.texts(main.window.decorView))
        clickOpens(main, R.id.btn_start_dssl_test_1, WebLinkType.MAIN_TEST)

        // The retake-limit flag turns the same button into Contact support, which opens the help
        // page instead of the test.
        val limited = home("assessment_retake_limit_reached")
        TestSupport.waitUntil { limited.findViewById<TextView>(R.id.btn_start_dssl_test_1).text == limited.getString(R.string.contact_support) }
        clickOpens(limited, R.id.btn_start_dssl_test_1, WebLinkType.HELP_AND_SUPPORT)
    }

    @Test fun missedRoundOneBeforeRoundTwoSaysSo() {
        // Round 1 closed a day ago and round 2 opens in 5 days.
        rounds(-1, 5, 10)
        home().shows("Round 1 is over")
    }

    @Test fun shortlistedStudentGetsTheRoundTwoTestWhileItIsOpen() {
        // Round 2 opened a day ago and closes in 5 days.
        rounds(-10, -1, 5)
        val main = home("has_main_test_completed", "is_shortlisted_for_round2")
        main.shows("Round 2 is open")
        clickOpens(main, R.id.btn_start_dssl_test, WebLinkType.ROUND2_TEST)
    }

    @Test fun backFromTheMainTestTheHomeTabShowsItTaken() {
        rounds(10, 20, 30)
        val main = home()
        main.shows("Start the test")
        val test = clickOpens(main, R.id.btn_start_dssl_test_1, WebLinkType.MAIN_TEST)
        profile.getAsJsonObject("control_flags").addProperty("has_main_test_completed", true)  // the test page told the contest
        // Delivering RESULT_OK for the test page's intent makes the home tab reload and show the
        // test as taken.
        shadowOf(main).receiveResult(test, Activity.RESULT_OK, null)
        main.shows("You\u2019ve completed the test. Great job!")
    }

    @Test fun resultCardGivesTheKeyToCopyAndAFreeClassOpensThePartnerApp() {
        rounds(-1, 5, 10)
        val main = home("has_main_test_completed", "is_shortlisted_for_round2", resultKey = "R1KEY42")
        main.shows("Shortlisted!")
        // rows() lays the list out so that its row views exist. The row chosen is the one whose
        // texts include the round 1 analysis string.
        val row = TestSupport.rows(main.findViewById(R.id.anlaytics_list_rv))
            .single { main.getString(R.string.view_dssl_round1_analysis) in TestSupport.texts(it) }
        click(row.findViewById(R.id.view_result_btn))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("R1KEY42" in TestSupport.texts(dialog.window!!.decorView))
        click(dialog.findViewById(R.id.redeem_coupon_copy))
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("R1KEY42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        dialog.dismiss()

        // With no partner app installed, the button opens the app's store page. Once the package
        // and its launcher activity are registered, the same button starts the partner app itself.
        click(main.findViewById(R.id.view_book_free_class_btn))
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.tutorapp"), TestSupport.started().single().data)
        val partner = "com.example.tutorapp"
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = partner })
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(partner),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = partner; name = "$partner.Main" } })
        click(main.findViewById(R.id.view_book_free_class_btn))
        assertEquals(partner, TestSupport.started().single().component!!.packageName)
    }
}
