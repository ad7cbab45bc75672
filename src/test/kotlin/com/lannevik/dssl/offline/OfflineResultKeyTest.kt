package com.lannevik.dssl.offline

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class OfflineResultKeyTest : AppTest() {

    private fun open() = Robolectric.buildActivity(SignInWithOfflineKeyActivity::class.java).setup().get()
        .also { a -> TestSupport.waitUntil { a.viewModel.cities.value != null } }

    private fun sheetTexts() = TestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test fun keysFoundBySchoolAndGradeAttachToTheProfile() {
        val student = TestSupport.signInWithProfile()
        val activity = open()
        activity.findViewById<View>(R.id.rb_school_form).performClick()

        activity.findViewById<View>(R.id.city_name).performClick()
        val cities = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.all_cities_list)
        TestSupport.rows(cities).first { it.findViewById<TextView>(R.id.cityName)?.text == "Pune" }.performClick()
        TestSupport.waitUntil { activity.viewModel.schools.value?.cityId == 1 }
        val school = activity.findViewById<AutoCompleteTextView>(R.id.school_name)
        val position = (0 until school.adapter.count).first { (school.adapter.getItem(it) as School).name == "Riverside Public School" }
        school.setText("Riverside Public School")
        school.onItemClickListener.onItemClick(null, null, position, 0)
        activity.findViewById<View>(R.id.class_spinner).performClick()
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.analytics_subjects_list_layout)
        grid.performItemClick(grid.adapter.getView(2, null, grid), 2, 0)

        activity.findViewById<View>(R.id.proceed_btn_1).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_profile_list)
        TestSupport.waitUntil { list.adapter?.itemCount == 2 }
        TestSupport.rows(list).first().performClick()
        activity.findViewById<View>(R.id.proceed_btn_2).performClick()
        TestSupport.waitUntil { "Congrats!" in sheetTexts() }
        val stored = TestSupport.server.contestApi.profileById(student.id)!!
        assertEquals("RK-PUN001-5-A", stored.get("offline_result_key").asString)
    }

    @Test fun unknownKeyIsRefusedOnTheScreen() {
        TestSupport.signInWithProfile()
        val activity = open()
        activity.findViewById<View>(R.id.rb_resultkey).performClick()
        activity.findViewById<AutoCompleteTextView>(R.id.result_key).setText("RK-UNKNOWN")
        activity.findViewById<View>(R.id.proceed_btn_1).performClick()
        TestSupport.waitUntil { "Can\u2019t find any result key" in sheetTexts() }
        assertTrue("Sorry" in sheetTexts())
    }
}
