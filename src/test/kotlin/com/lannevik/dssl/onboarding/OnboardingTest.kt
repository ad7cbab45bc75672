/*
 * Runs OnBoardingActivity with no one signed in and checks the carousel, its terms link, and that
 * the continue button leads to login. A second test checks that a forced version answer shows its
 * update sheet over onboarding. In both tests, the only screen the activity starts by itself is
 * the notification permission request, matched by the intent's action.
 */
package com.lannevik.dssl.onboarding

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import app.webview.WebLinkType
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.common.CustomViewPager
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.onboarding.view.OnBoardingActivity
import com.lannevik.dssl.splash.SplashActivity
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class OnboardingTest : AppTest() {
    /** The one screen onboarding opens by itself: the system's notification permission request. */
    private val notificationPermission = "android.content.pm.action.REQUEST_PERMISSIONS"

    /**
     * Returns the position, among the three indicator images, of the one drawn from the selected
     * drawable, or -1 if none is; the resource id comes from Robolectric's shadow of the drawable.
     */
    private fun selectedIndicator(activity: OnBoardingActivity) = listOf(R.id.introIndicator0, R.id.introIndicator1, R.id.introIndicator2)
        .indexOfFirst { shadowOf(activity.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.onboarding_v3_indicater_selected }

    @Test fun carouselSlidesAndContinueGoesToLoginForGood() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // The version check, answered before anyone has signed in, opens no screen.
        TestSupport.waitUntil { TestSupport.prefs().contains("skip_version") }
        assertEquals(listOf(notificationPermission), TestSupport.started().map { it.action })
        val pager = activity.findViewById<CustomViewPager>(R.id.viewPager)
        // Jumping to page 1 without animation leaves indicator 0 selected. After five seconds of
        // main looper time, the pager has moved on its own to page 2 and indicator 1 is selected.
        pager.setCurrentItem(1, false)
        assertEquals(0, selectedIndicator(activity))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, pager.currentItem)
        assertEquals(1, selectedIndicator(activity))

        // tvPp must start WebViewActivity with the TNC link type as its only started screen.
        activity.findViewById<android.view.View>(R.id.tvPp).performClick()
        val page = TestSupport.started().single()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(WebLinkType.TNC, page.getSerializableExtra("link_type"))

        ((activity.findViewById<ViewGroup>(R.id.phone_layout).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        assertEquals(listOf(LoginActivity::class.java.name), TestSupport.startedNames())
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(listOf(LoginActivity::class.java.name), TestSupport.startedNames())
    }

    /**
     * A min_sdk_version of 99 must show updateSheet with Update required, and start nothing beyond
     * the permission request.
     */
    @Test fun aForcedVersionShowsItsSheetOverOnboarding() {
        val check = TestSupport.server.contestApi.data.getAsJsonObject("version_check")
        try {
            check.addProperty("min_sdk_version", 99)
            val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
            TestSupport.waitUntil { activity.updateSheet?.isShowing == true }
            assertTrue("Update required" in TestSupport.texts(activity.updateSheet!!.window!!.decorView))
            assertEquals(listOf(notificationPermission), TestSupport.started().map { it.action })
        } finally {
            // The finally block sets min_sdk_version back to 0 rather than restoring a saved copy.
            check.addProperty("min_sdk_version", 0)
        }
    }
}
