/*
 * Exercises SignInWithOfflineKeyActivity, where a signed-in student attaches an offline result key
 * to their profile. The key is either typed in or found through city, school and grade; a further
 * test covers the home card button that leads there. open() returns only after the view model has
 * loaded cities, and views are pressed through click(), which asserts they are shown and enabled.
 * Outcomes are read from the latest dialog's texts and from the server's stored profile, whose
 * offline_result_key must equal the chosen key.
 */
package com.lannevik.dssl.offline

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class OfflineResultKeyTest : AppTest() {

    private fun open() = Robolectric.buildActivity(SignInWithOfflineKeyActivity::class.java).setup().get()
        .also { a -> TestSupport.waitUntil { a.viewModel.cities.value != null } }

    /**
     * Reads whichever dialog opened last, so after a second send it sees the new sheet, not the
     * first one.
     */
    private fun sheetTexts() = TestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Clicks a view the user can see and use. */
    private fun click(view: View) {
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
    }

    /** Types the key into the key field and sends it. */
    private fun SignInWithOfflineKeyActivity.sendKey(key: String) {
        // The result key option is chosen first, because click then asserts that the proceed
        // button is shown and enabled.
        click(findViewById(R.id.rb_resultkey))
        findViewById<AutoCompleteTextView>(R.id.result_key).setText(key)
        click(findViewById(R.id.proceed_btn_1))
    }

    @Test fun aTypedKeyAttachesToTheProfile() {
        val student = TestSupport.signInWithProfile()
        open().sendKey("PUN0015A")
        TestSupport.waitUntil { "Congrats!" in sheetTexts() }
        assertEquals("PUN0015A", TestSupport.server.contestApi.profileById(student.id)!!.get("offline_result_key").asString)
    }

    /**
     * A key the server doesn't know must bring the Sorry sheet with the not found text; after
     * closing it with back, the same activity must accept a known key.
     */
    @Test fun unknownKeyIsRefusedOnTheScreenAndTheRightOneThenAttaches() {
        TestSupport.signInWithProfile()
        val activity = open()
        activity.sendKey("ZZZ0001")
        TestSupport.waitUntil { "Can\u2019t find any result key" in sheetTexts() }
        assertTrue("Sorry" in sheetTexts())
        ShadowDialog.getLatestDialog().onBackPressed()  // the user closes the sheet with back
        activity.sendKey("PUN0017A")
        TestSupport.waitUntil { "Congrats!" in sheetTexts() }
    }

    /**
     * The second way to find a key. The test picks Pune in the city sheet, waits for that city's
     * schools, types the school name and picks Class 5 in the grade grid. Proceeding must list two
     * keys in place of the form. Choosing the second row and proceeding again must attach
     * PUN0015B.
     */
    @Test fun keysFoundBySchoolAndGradeAttachToTheProfile() {
        val student = TestSupport.signInWithProfile()
        val activity = open()
        click(activity.findViewById(R.id.rb_school_form))
        click(activity.findViewById(R.id.city_name))
        val cities = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.all_cities_list)
        click(TestSupport.rows(cities).first { it.findViewById<TextView>(R.id.cityName)?.text == "Pune" })
        // Waiting for the loaded schools to carry cityId 1 ensures the name typed next is matched
        // against the picked city's list.
        TestSupport.waitUntil { activity.viewModel.schools.value?.cityId == 1 }
        activity.findViewById<AutoCompleteTextView>(R.id.school_name).setText("Riverside Public School")
        click(activity.findViewById(R.id.class_spinner))
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.analytics_subjects_list_layout)
        // The grade cell is found by its item's text, then clicked through the grid's item click
        // path with a freshly made cell view.
        val cell = (0 until grid.adapter.count).first { grid.adapter.getItem(it).toString().contains("Class 5") }
        grid.performItemClick(grid.adapter.getView(cell, null, grid), cell, 0)

        assertFalse(activity.findViewById<View>(R.id.proceed_btn_2).isShown)  // nothing to attach yet
        click(activity.findViewById(R.id.proceed_btn_1))
        val list = activity.findViewById<RecyclerView>(R.id.rv_profile_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 2 }
        assertFalse(activity.findViewById<View>(R.id.school_name).isShown)  // the list takes the form's place
        click(TestSupport.rows(list)[1])
        click(activity.findViewById(R.id.proceed_btn_2))
        TestSupport.waitUntil { "Congrats!" in sheetTexts() }
        assertEquals("PUN0015B", TestSupport.server.contestApi.profileById(student.id)!!.get("offline_result_key").asString)
    }

    /**
     * Sets the server configuration so that the home card offers the offline key button. A finally
     * block puts the saved copy back, even when an assertion fails.
     */
    @Test fun homeCardWithASchoolWithoutKeysOpensTheSignInScreen() {
        val config = TestSupport.server.contestApi.data.getAsJsonObject("configurations")
        val saved = config.deepCopy()
        try {
            // Round 1 is over and its results are out, round 2 has not opened; the student took no test online.
            val now = System.currentTimeMillis() / 1000
            config.getAsJsonObject("round1_control_flags").addProperty("is_round1_result_announced", true)
            config.getAsJsonObject("round1_control_flags").getAsJsonObject("round1_window").addProperty("closes_on", now - 86_400)
            config.getAsJsonObject("round2_control_flags").getAsJsonObject("round2_window").addProperty("opens_on", now + 86_400)
            val profile = TestSupport.server.contestApi.profileById(TestSupport.signInWithProfile().id)!!
            profile.addProperty("grade", "9")  // no keys were issued for this school's grade 9
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestSupport.waitUntil { main.findViewById<View>(R.id.enter_offline_result_key_btn)?.isShown == true }
            click(main.findViewById(R.id.enter_offline_result_key_btn))
            // startedNames must hold only the sign-in activity, so the button started nothing
            // else.
            assertEquals(listOf(SignInWithOfflineKeyActivity::class.java.name), TestSupport.startedNames())
        } finally {
            TestSupport.server.contestApi.data.add("configurations", saved)
        }
    }
}
