/*
 * Checks the profile screens of a signed-in account: listing, switching and limiting profiles and
 * signing out, confirming the active student, and toggling the opt-in flag. Profiles are made
 * through the Koin-provided repository, which writes to the test server and the local store.
 * Outcomes are read from shared preferences, from the started intents and from the server.
 */
package com.lannevik.dssl.profile

import android.view.View
import android.widget.ImageView
import app.alvelio.repository.DsslRepository
import app.webview.WebLinkType
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.TestSupport.await
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.profile.confirm.ConfirmDetailsActivity
import com.lannevik.dssl.profile.details.StudentDetailsActivity
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException

class ProfilesTest : AppTest() {

    /**
     * A getter, so Koin is asked on every read and sees the context as it stands inside the test,
     * not as it was when the test instance was built.
     */
    private val repository get() = GlobalContext.get().get<DsslRepository>()

    /**
     * Creates the profile on the server, then stores the server's reply locally, so the returned
     * details carry the id the server gave.
     */
    private fun addProfile(name: String, uid: String?): StudentDetails {
        val request = UserProfileRequest(name, "Mumbai", 2, "Harbour Side School", uid, "6", null, null, null, null, false)
        return repository.createStudentProfile(CreateProfileRequest(request, null)).await()
            .also { repository.saveStudents(listOf(it)).await() }
    }

    /**
     * Reads the flag fresh from the server on each call; single throws if no profile, or more than
     * one, has this id.
     */
    private fun optedIn(id: Int) = repository.getUserProfiles().await().userProfiles.single { it.id == id }.isWhatsAppOptIn

    @Test fun profilesListActiveFirstSwitchLimitAndSignOut() {
        val first = TestSupport.signInWithProfile()
        val second = addProfile("Meera Rao", uid = null)
        // Two profiles against a limit of 3 leave room, so the add button must show.
        TestSupport.prefs().edit().putInt("userProfileMaxLimit", 3).commit()
        val details = Robolectric.buildActivity(StudentDetailsActivity::class.java).setup().get()
        // The active profile's name is the first text on screen, and each switch below is detected
        // by it.
        TestSupport.waitUntil { TestSupport.texts(details.window.decorView).firstOrNull() == first.fullName }
        assertEquals(View.VISIBLE, details.findViewById<ImageView>(R.id.add_profile1).visibility)

        // The second slot holds the other profile; tapping it makes that one active and moves it
        // to the front.
        details.findViewById<View>(R.id.profile1_layout).performClick()
        TestSupport.waitUntil { TestSupport.texts(details.window.decorView).firstOrNull() == second.fullName }
        assertEquals(second.id, TestSupport.prefs().getInt("activeProfileId", -1))
        assertEquals(View.GONE, details.findViewById<View>(R.id.details_uid).visibility)  // she has no school UID
        details.findViewById<View>(R.id.profile1_layout).performClick()
        TestSupport.waitUntil { TestSupport.texts(details.window.decorView).firstOrNull() == first.fullName }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.details_uid).visibility)

        // With 2 profiles and a limit of 2 the list is full; a new activity is built so the
        // changed limit is read.
        TestSupport.prefs().edit().putInt("userProfileMaxLimit", 2).commit()
        val full = Robolectric.buildActivity(StudentDetailsActivity::class.java).setup().get()
        TestSupport.waitUntil { TestSupport.texts(full.window.decorView).firstOrNull() == first.fullName }
        assertEquals(View.GONE, full.findViewById<ImageView>(R.id.add_profile1).visibility)  // at the limit

        details.findViewById<View>(R.id.details_sign_out).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_sign_out_yes).performClick()
        assertEquals(LoginActivity::class.java.name, TestSupport.started().last().component!!.className)
        // The server now refuses the old session with 401. If the call succeeded, or failed some
        // other way, the cast to HttpException throws, so the test still fails.
        assertTrue((runCatching { repository.getUserProfiles().await() }.exceptionOrNull() as HttpException).code() == 401)
    }

    @Test fun confirmShowsTheActiveStudentAndOpensTheTest() {
        val student = TestSupport.signInWithProfile()
        val confirm = Robolectric.buildActivity(ConfirmDetailsActivity::class.java).setup().get()
        TestSupport.waitUntil { student.fullName in TestSupport.texts(confirm.window.decorView) }
        confirm.findViewById<View>(R.id.confirm_button).performClick()
        val page = TestSupport.started().last()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(WebLinkType.MAIN_TEST, page.getSerializableExtra("link_type"))
        confirm.findViewById<View>(R.id.confirm_not_me).performClick()
        assertEquals(StudentDetailsActivity::class.java.name, TestSupport.started().last().component!!.className)
    }

    @Test fun whatsAppToggleChangesTheStoredFlagAndOptOutAsksFirst() {
        val student = TestSupport.signInWithProfile()
        val whatsApp = Robolectric.buildActivity(WhatsAppProfileActivity::class.java).setup().get()
        TestSupport.waitUntil { whatsApp.studentDetails != null }
        val toggle = whatsApp.findViewById<View>(R.id.toggle_whats_appBtn)
        toggle.performClick()
        TestSupport.waitUntil { optedIn(student.id) }
        // The second tap only opens a dialog: the flag stays true until yes is pressed.
        toggle.performClick()
        assertTrue(optedIn(student.id))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.whatsapp_dialog_yes_btn).performClick()
        TestSupport.waitUntil { !optedIn(student.id) }
        // The default here is true, so a missing key fails just as a stored true would.
        assertFalse(TestSupport.prefs().getBoolean("whatsapp_opt_in", true))
        assertEquals("Asha Rao", repository.getUserProfiles().await().userProfiles.single().fullName)
    }
}
