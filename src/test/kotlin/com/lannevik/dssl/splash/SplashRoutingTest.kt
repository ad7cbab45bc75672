/*
 * Launches the splash screen under each sign-in state and with reminder notification ids, and
 * checks which activities it starts, in order. Sign-in state is built from preferences and the
 * repository's local store. Students come from JSON so that their control flags can be set for
 * each case.
 */
package com.lannevik.dssl.splash

import android.content.Intent
import app.alvelio.repository.DsslRepository
import com.google.gson.Gson
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.onboarding.view.OnBoardingActivity
import com.lannevik.dssl.practice_test.PracticeTestActivity
import com.lannevik.dssl.webview.ui.WebViewActivity
import app.webview.WebLinkType
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

class SplashRoutingTest : AppTest() {

    /**
     * Without an id, no NOTIFICATION_ID extra is added, as on an ordinary launch.
     */
    private fun launch(notificationId: Int? = null) {
        val intent = Intent(TestSupport.context, SplashActivity::class.java)
        notificationId?.let { intent.putExtra("NOTIFICATION_ID", it) }
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /**
     * The active profile id 7 matches the id in student(), so a saved student is found as active;
     * with no students there is a token but no stored profile.
     */
    private fun signedIn(vararg students: StudentDetails) {
        TestSupport.signIn(withProfile = false)
        TestSupport.prefs().edit().putInt("activeProfileId", 7).commit()
        GlobalContext.get().get<DsslRepository>().saveStudents(students.toList()).subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * flags is raw JSON pasted inside the control_flags braces; the default gives an empty object.
     */
    private fun student(flags: String = "") = Gson().fromJson("""{"id":7,"full_name":"Asha Rao","first_name":"Asha",
        "city_name":"Pune","school_name":"Riverside","grade":"5","control_flags":{$flags},
        "school_registration_details":{"count":1,"message":""}}""", StudentDetails::class.java)

    private val main = MainActivity::class.java.name
    private val web = WebViewActivity::class.java.name

    @Test fun firstLaunchGoesToOnboarding() {
        launch()
        assertEquals(listOf(OnBoardingActivity::class.java.name), TestSupport.startedNames())
    }

    /**
     * Onboarding is marked done but no token is stored, so login is chosen.
     */
    @Test fun noTokenGoesToLogin() {
        TestSupport.prefs().edit().putBoolean("is_onboarding_completed", true).commit()
        launch()
        assertEquals(listOf(LoginActivity::class.java.name), TestSupport.startedNames())
    }

    @Test fun tokenWithoutStoredProfileGoesToLogin() {
        signedIn()
        launch()
        assertEquals(listOf(LoginActivity::class.java.name), TestSupport.startedNames())
    }

    @Test fun tokenAndStoredProfileGoHome() {
        signedIn(student())
        launch()
        assertEquals(listOf(main), TestSupport.startedNames())
    }

    @Test fun practiceReminderOpensPracticeTestsOverHome() {
        signedIn(student())
        launch(21)
        val started = TestSupport.started()
        assertEquals(listOf(main, PracticeTestActivity::class.java.name), started.map { it.component!!.className })
        assertEquals(1002, started[1].getIntExtra("test_navigation", 0))
    }

    /**
     * 17 opens the first test still open: main when no flag is set, round 2 once main is done, and
     * home alone when both are done. Each case signs in again with new flags before launching. The
     * last check, expecting only home, relies on the started list holding just the latest launch's
     * intents.
     */
    @Test fun testReminderOpensTheTestStillOpenElseHome() {
        signedIn(student())
        launch(17)
        val started = TestSupport.started()
        assertEquals(listOf(main, web), started.map { it.component!!.className })
        assertEquals(WebLinkType.MAIN_TEST, started[1].getSerializableExtra("link_type"))
        signedIn(student(""""has_main_test_completed":true"""))
        launch(17)
        assertEquals(WebLinkType.ROUND2_TEST, TestSupport.started()[1].getSerializableExtra("link_type"))
        signedIn(student(""""has_main_test_completed":true,"has_round2_test_completed":true"""))
        launch(17)
        assertEquals(listOf(main), TestSupport.startedNames())
    }

    @Test fun certificateReminderOpensCertificate() {
        // 22 needs the main test completed, and it opens the certificate as the second screen.
        signedIn(student(""""has_main_test_completed":true"""))
        launch(22)
        assertEquals(WebLinkType.VIEW_CERTIFICATE, TestSupport.started()[1].getSerializableExtra("link_type"))
    }
}
