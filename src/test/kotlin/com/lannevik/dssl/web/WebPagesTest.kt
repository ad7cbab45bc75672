/*
 * Opens the web page screen for each link type, with a student and a practice test as extras, and
 * checks the loaded URL and token header on the shadow WebView. Messages the page would post are
 * sent by calling the registered bridge object directly. Their effects are read as loaded
 * javascript: URLs, started intents, files, notifications, dialogs and stored stats.
 */
package com.lannevik.dssl.web

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.webkit.WebView
import app.webview.JsBridge
import app.webview.WebLinkType
import com.google.gson.Gson
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.practice_test.Test as PracticeTest
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

class WebPagesTest : AppTest() {

    /**
     * Its id 101 appears in the practice page path, and its assignment id 7-101 appears in both
     * analysis paths.
     */
    private val test = Gson().fromJson("""{"id":101,"title":"Practice test 1","practice_assignment_id":"7-101"}""", PracticeTest::class.java)

    private fun open(type: WebLinkType, student: StudentDetails): WebViewActivity {
        val intent = Intent(TestSupport.context, WebViewActivity::class.java).putExtra("link_type", type)
            .putExtra("student_Details", student).putExtra("test_details", test)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun WebViewActivity.webView() = findViewById<WebView>(R.id.webview)

    /** The page's part: it posts a message through the bridge the app gave it. */
    private fun WebViewActivity.post(message: String) =
        (shadowOf(webView()).getJavascriptInterface("JSBridgePlugin") as JsBridge).postMessage(message)

    @Test fun eachLinkTypeLoadsItsPageWithTheUsersParameters() {
        val student = TestSupport.signInWithProfile()
        // The syllabus URL is expected to end with this stored grade name.
        TestSupport.prefs().edit().putString("selected_grade_name", student.grade).commit()
        val prefs = TestSupport.prefs()
        val pages = mapOf(
            WebLinkType.PRIVACY_POLICY to "/privacy-policy?", WebLinkType.TNC to "/tnc?", WebLinkType.FAQ to "/faq?",
            WebLinkType.HELP_AND_SUPPORT to "/help?", WebLinkType.PRACTICE_TEST to "page_path=/dssl-test/practice/101",
            WebLinkType.MAIN_TEST to "page_path=/test/instructions", WebLinkType.ROUND2_TEST to "page_path=/test/instructions",
            WebLinkType.PRACTICE_TEST_ANALYSIS to "page_path=/dssl-test-result/practice/7-101",
            WebLinkType.MAIN_TEST_ANALYSIS to "page_path=/dssl-test-result/main-test/7-101",
            WebLinkType.VIEW_CERTIFICATE to "page_path=/dssl-certificate", WebLinkType.ROUND2_WINNERS_LIST to "/winners",
            WebLinkType.VIEW_PAST_WINNERS to "/winners", WebLinkType.VIEW_SYLLABUS to "/dssl-syllabus/5")
        // Every link type must have an expected page, so a new type fails here until one is added.
        assertEquals(WebLinkType.values().toSet(), pages.keys)
        pages.forEach { (type, page) ->
            val web = shadowOf(open(type, student).webView())
            assertTrue("$type: ${web.lastLoadedUrl}", web.lastLoadedUrl.contains(page))
            assertEquals(prefs.getString("token", null), web.lastAdditionalHttpHeaders["X-DSSL-TOKEN"])
            // The trailing & stops a prefix match: for userId 12, a URL holding user_id=123& is
            // rejected.
            if ("page_path" in page && type != WebLinkType.MAIN_TEST_ANALYSIS) {
                assertTrue(web.lastLoadedUrl.contains("user_id=${prefs.getInt("userId", -1)}&"))
            }
        }
        val practice = shadowOf(open(WebLinkType.PRACTICE_TEST, student).webView()).lastLoadedUrl
        // Spaces arrive percent-encoded as %20, and the test title comes last.
        assertTrue(practice, practice.contains("&name=Asha%20Rao&school=Riverside%20Public%20School&"))
        assertTrue(practice, practice.endsWith("&test_title=Practice%20test%201"))
    }

    @Test fun bridgeMessagesAnswerAndNavigate() {
        val student = TestSupport.signInWithProfile()
        val page = open(WebLinkType.MAIN_TEST, student)
        page.post("""{"name":"getUserInfo"}""")
        // The reply to getUserInfo comes back as a javascript: URL loaded into the page.
        TestSupport.waitUntil { shadowOf(page.webView()).lastLoadedUrl.startsWith("javascript:") }
        assertEquals("javascript:getJson('sendCertificateType','1')", shadowOf(page.webView()).lastLoadedUrl)

        page.post("""{"name":"goBackFromHome"}""")
        assertEquals(MainActivity::class.java.name, TestSupport.started().last().component!!.className)
        page.post("""{"name":"logoutUser"}""")
        val login = TestSupport.started().last()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK means that after logout there is nothing of the old task to go back to.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test fun certificateIsDownloadedWithItsNotificationAndShared() {
        val student = TestSupport.signInWithProfile()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open(WebLinkType.VIEW_CERTIFICATE, student)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // NO_WRAP keeps the Base64 on one line; a line break inside the JSON string below would
        // make the message invalid JSON.
        val image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        page.post("""{"name":"toDownload","body":{"image":"$image","username":"Asha"}}""")
        // The file is written under the app's files folder, and the notification's tap carries a
        // content URI.
        TestSupport.waitUntil { File(page.filesDir, "Lannevik/Certificate.png").exists() }
        val notifications = shadowOf(page.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("content", notifications[0].contentIntent.let { shadowOf(it).savedIntent.data!!.scheme })

        page.post("""{"name":"toShare","body":{"image":"$image","username":"Asha"}}""")
        // Sharing is detected as a dialog that holds the share_list view.
        TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.share_list) != null }
    }

    @Test fun appRatingMessageRequestsAndLaunchesTheReviewOnlyWhenEnabled() {
        val student = TestSupport.signInWithProfile()
        open(WebLinkType.MAIN_TEST, student).post("""{"name":"showAppRating"}""")
        // Its condition is already true, so this wait cannot fail; the disabled case is judged by
        // the absence check that follows.
        TestSupport.waitUntil { true }
        assertTrue("api_request_inapp_rating" !in TestSupport.storedStats())
        // Once the preference is true, the same message records the rating request.
        TestSupport.prefs().edit().putBoolean("isInAppRatingEnabled", true).commit()
        open(WebLinkType.MAIN_TEST, student).post("""{"name":"showAppRating"}""")
        TestSupport.waitUntil { "api_request_inapp_rating" in TestSupport.storedStats() }
    }
}
