package com.lannevik.dssl.home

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
import org.junit.Test
import org.robolectric.Robolectric

class HomeTest : AppTest() {
    private val day = 86_400L
    private val now = System.currentTimeMillis() / 1000
    private val config get() = TestSupport.server.contestApi.data.getAsJsonObject("configurations")
    private val saved = config.deepCopy()

    @After fun restoreContest() {
        TestSupport.server.contestApi.data.add("configurations", saved)
    }

    /** Sets the round windows, in days from now, on the contest's configurations. */
    private fun rounds(round1Closes: Long, round2Opens: Long, round2Closes: Long) {
        config.getAsJsonObject("round1_control_flags").getAsJsonObject("round1_window").addProperty("closes_on", now + round1Closes * day)
        config.getAsJsonObject("round2_control_flags").getAsJsonObject("round2_window").apply {
            addProperty("opens_on", now + round2Opens * day)
            addProperty("closes_on", now + round2Closes * day)
        }
    }

    /** A signed-in student whose profile carries the given control flags, on the home tab. */
    private fun home(vararg flags: String): MainActivity {
        val student = TestSupport.signInWithProfile()
        val controlFlags = TestSupport.server.contestApi.profileById(student.id)!!.getAsJsonObject("control_flags")
        flags.forEach { controlFlags.addProperty(it, true) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.shows(text: String) = TestSupport.waitUntil { text in TestSupport.texts(window.decorView) }

    private fun clickOpens(main: MainActivity, button: Int, page: WebLinkType) {
        main.findViewById<View>(button).performClick()
        val started = TestSupport.started().last()
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getSerializableExtra("link_type"))
    }

    @Test fun roundOneOpenStartsTheMainTestUnlessRetakesAreUsedUp() {
        rounds(10, 20, 30)
        val main = home()
        main.shows("Start the test")
        clickOpens(main, R.id.btn_start_dssl_test_1, WebLinkType.MAIN_TEST)

        val limited = home("assessment_retake_limit_reached")
        TestSupport.waitUntil { limited.findViewById<TextView>(R.id.btn_start_dssl_test_1).text == limited.getString(R.string.contact_support) }
        clickOpens(limited, R.id.btn_start_dssl_test_1, WebLinkType.HELP_AND_SUPPORT)
    }

    @Test fun missedRoundOneBeforeRoundTwoSaysSo() {
        rounds(-1, 5, 10)
        home().shows("Round 1 is over")
    }

    @Test fun shortlistedStudentGetsTheRoundTwoTestWhileItIsOpen() {
        rounds(-10, -1, 5)
        val main = home("has_main_test_completed", "is_shortlisted_for_round2")
        main.shows("Round 2 is open")
        clickOpens(main, R.id.btn_start_dssl_test, WebLinkType.ROUND2_TEST)
    }
}
