/*
 * Checks PracticeTestActivity's list of three practice tests for a signed-in student. It covers
 * starting an open test, unlocking a locked one by sharing an invite, and offering retake and
 * analysis for a taken one. Rows are found by their tvTitle text. Each opened test is checked
 * through the WebViewActivity intent's link_type and the id of its parcelled test_details.
 */
package com.lannevik.dssl.practice

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.webview.WebLinkType
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.TestSupport.await
import app.alvelio.repository.DsslRepository
import org.koin.core.context.GlobalContext
import com.lannevik.dssl.practice_test.PracticeTestActivity
import com.lannevik.dssl.practice_test.Test as PracticeTest
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PracticeTestsTest : AppTest() {

    /** An app on the device that takes shared text. */
    private fun shareTarget(packageName: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Share"
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        }
        shadowOf(TestSupport.context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), info)
    }

    private fun PracticeTestActivity.row(title: String): View = TestSupport.rows(findViewById<RecyclerView>(R.id.list_recycler_view))
        .first { it.findViewById<TextView>(R.id.tvTitle).text == title }

    /**
     * Test 101 must open as a practice test, and test 102 must show its invite button. Picking the
     * one share target starts a chooser aimed at the registered package. Once the sheet is closed,
     * the repository is polled until 102 comes back unlocked. A pause and resume then must reload
     * the list and hide the invite button.
     */
    @Test fun listStartsATestAndALockedOneUnlocksAfterTheInviteIsShared() {
        val student = TestSupport.signInWithProfile()
        shareTarget("com.whatsapp")
        val controller = Robolectric.buildActivity(PracticeTestActivity::class.java).setup()
        val activity = controller.get()
        TestSupport.waitUntil { activity.viewModel.practiceTests.value?.data?.size == 3 }

        activity.row("Practice test 1").performClick()
        val page = TestSupport.started().last()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(WebLinkType.PRACTICE_TEST, page.getSerializableExtra("link_type"))
        assertEquals(101, page.getParcelableExtra<PracticeTest>("test_details")!!.id)

        assertEquals(View.VISIBLE, activity.row("Practice test 2").findViewById<View>(R.id.inviteUnlock).visibility)
        activity.row("Practice test 2").findViewById<View>(R.id.inviteUnlock).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        TestSupport.rows(sheet.findViewById(R.id.share_list)).single().performClick()
        val chooser = TestSupport.started().last()
        // The chooser wraps the real share intent in EXTRA_INTENT; its component names the package
        // picked in the sheet.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp", sent.component!!.packageName)
        sheet.cancel()  // back from the share, the user closes the sheet
        val repository = GlobalContext.get().get<DsslRepository>()
        // Polls the repository directly, with null as the second argument, until the server
        // reports test 102 unlocked, before the screen is asked to reload.
        TestSupport.waitUntil { repository.getPracticeTest(student.id, null).await().practice_tests.any { !it.is_locked && it.id == 102 } }
        controller.pause().resume()  // back on the screen, the list reloads
        TestSupport.waitUntil { activity.viewModel.practiceTests.value?.data?.any { !it.is_locked && it.id == 102 } == true }
        assertEquals(View.GONE, activity.row("Practice test 2").findViewById<View>(R.id.inviteUnlock).visibility)
    }

    @Test fun aTakenTestOffersRetakeAndItsAnalysis() {
        val student = TestSupport.signInWithProfile()
        // Marks test 101 as taken on the server, keyed as studentId/101, before the activity loads
        // its list.
        TestSupport.server.contestApi.takenTests.add("${student.id}/101")
        val activity = Robolectric.buildActivity(PracticeTestActivity::class.java).setup().get()
        TestSupport.waitUntil { activity.viewModel.practiceTests.value?.data?.size == 3 }

        val row = activity.row("Practice test 1")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.retake).visibility)
        // On a taken test, startOrAnalyse must open the analysis link type for the same test id.
        row.findViewById<View>(R.id.startOrAnalyse).performClick()
        val page = TestSupport.started().single()
        assertEquals(WebLinkType.PRACTICE_TEST_ANALYSIS, page.getSerializableExtra("link_type"))
        assertEquals(101, page.getParcelableExtra<PracticeTest>("test_details")!!.id)
    }
}
