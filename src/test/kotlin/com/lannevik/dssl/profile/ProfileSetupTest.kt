/*
 * Drives SetUpProfileActivity through creating and editing a student profile and reads the result
 * back through DsslRepository and the activeProfileId preference. The helpers act as a user.
 * pickCity chooses a city in the sheet; pick also types the start of a school UID, clicks the
 * matching suggestion and chooses a grade; pickGrade clicks a cell in the grade grid. A city
 * change can load the school list a second time, so the helpers retype whenever the field's
 * adapter changes and wait on conditions instead of single reads. Tests also check what is
 * refused: a form without a name, an unknown UID and an emoji in the school name.
 */
package com.lannevik.dssl.profile

import android.content.Intent
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import app.alvelio.repository.DsslRepository
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.TestSupport.await
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.profile.setup.SetUpProfileActivity
import com.lannevik.uikit.widget.AppButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

class ProfileSetupTest : AppTest() {

    /**
     * A getter, so each read takes DsslRepository from the Koin graph as it stands at that moment.
     */
    private val repository get() = GlobalContext.get().get<DsslRepository>()

    /**
     * Builds the activity with an optional intent and reports window focus. It returns only once
     * the view model's cities have loaded, which the city sheet lists.
     */
    private fun open(intent: Intent? = null): SetUpProfileActivity =
        Robolectric.buildActivity(SetUpProfileActivity::class.java, intent).setup().windowFocusChanged(true).get()
            .also { a -> TestSupport.waitUntil { a.viewModel.cities.value != null } }

    private fun SetUpProfileActivity.text(id: Int, value: String) = findViewById<AutoCompleteTextView>(id).setText(value)

    /** Picks the city in the city sheet, types the school's UID and picks it among the suggestions, and picks the grade. */
    private fun SetUpProfileActivity.pick(city: String, uid: String, grade: String) {
        pickCity(city)
        val field = findViewById<AutoCompleteTextView>(R.id.uid)
        field.requestFocus()
        // Holds the adapter the partial UID was last typed against; !== compares identity, so any
        // new adapter from a reload triggers retyping.
        var typedOn: Any? = null
        TestSupport.waitUntil {
            // The city sheet's close loads the schools a second time; the user types again over the new list.
            if (field.adapter !== typedOn) field.setText(uid.take(3)).also { typedOn = field.adapter }
            field.isPopupShowing && (0 until field.adapter.count).any { (field.adapter.getItem(it) as School).schoolUid == uid }
        }
        // The suggestion is clicked through the list view of the latest ListPopupWindow that
        // Robolectric tracks.
        val suggestions = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        val position = (0 until suggestions.adapter.count).first { (suggestions.adapter.getItem(it) as School).schoolUid == uid }
        suggestions.performItemClick(suggestions.adapter.getView(position, null, suggestions), position, 0)
        pickGrade(grade)
    }

    private fun SetUpProfileActivity.pickCity(city: String) {
        findViewById<AutoCompleteTextView>(R.id.city).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.all_cities_list)
        val adapter = list.adapter!!
        // The search starts at position 1, so position 0 is never matched. Each row is made by
        // creating and binding a view holder directly, rather than by reading laid-out children.
        val row = (1 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }.first { it.findViewById<android.widget.TextView>(R.id.cityName).text == city }
        row.performClick()
        // Returns only after the view model's schoolsSelection names the chosen city.
        TestSupport.waitUntil { viewModel.schoolsSelection.value?.cityName == city }
    }

    private fun SetUpProfileActivity.pickGrade(grade: String) {
        findViewById<AutoCompleteTextView>(R.id.grade_spinner).performClick()
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.analytics_subjects_list_layout)
        // contains(grade) matches an item text that includes, for example, Class 7; first() takes
        // the lowest matching position.
        val cell = (0 until grid.adapter.count).first { grid.adapter.getItem(it).toString().contains(grade) }
        grid.performItemClick(grid.adapter.getView(cell, null, grid), cell, 0)
    }

    /**
     * Saving a new student must start MainActivity and leave exactly one stored profile. That
     * profile's grade is stored as 7 from Class 7, it becomes the active profile, and its details
     * can be read back by its id.
     */
    @Test fun newStudentIsCreatedOnTheServerAndInRoomThenHomeOpens() {
        TestSupport.signIn(withProfile = false)
        val setup = open()
        setup.text(R.id.name, "Ravi Kumar")
        setup.pick("Nashik", "NSK001", "Class 7")
        setup.findViewById<AppButton>(R.id.btnSave).performClick()
        assertEquals(MainActivity::class.java.name, TestSupport.started().last().component!!.className)
        val stored = repository.getUserProfiles().await().userProfiles.single()
        assertEquals(listOf("Ravi Kumar", "NSK001", "7"), listOf(stored.fullName, stored.schoolUid, stored.grade))
        assertEquals(stored.id, TestSupport.prefs().getInt("activeProfileId", -1))
        assertEquals("Ravi Kumar", repository.getStudentDetails(stored.id).await().fullName)
    }

    /**
     * Editing passes the student as student_details with isPrimaryProfile false and saves through
     * editBtnSave. The single stored profile must keep the same id with the new name and section.
     */
    @Test fun editChangesTheStoredProfile() {
        val student = TestSupport.signInWithProfile()
        val setup = open(Intent(TestSupport.context, SetUpProfileActivity::class.java)
            .putExtra("student_details", student).putExtra("isPrimaryProfile", false))
        setup.text(R.id.name, "Asha R Rao")
        setup.text(R.id.section, "B")
        setup.findViewById<AppButton>(R.id.editBtnSave).performClick()
        TestSupport.waitUntil { setup.isFinishing }
        val stored = repository.getUserProfiles().await().userProfiles.single()
        assertEquals(listOf(student.id, "Asha R Rao", "B"), listOf(stored.id, stored.fullName, stored.section))
    }

    /**
     * No name is typed, so Save must only show the required fields toast, and the store must still
     * hold no profile.
     */
    @Test fun incompleteFormIsRefusedWithoutARequest() {
        TestSupport.signIn(withProfile = false)
        val setup = open()
        setup.pick("Nashik", "NSK001", "Class 7")
        setup.findViewById<AppButton>(R.id.btnSave).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Please fill required fields." }
        assertEquals(0, repository.getUserProfiles().await().userProfiles.size)
    }

    /**
     * Typing Riverside Public School matches a listed school and enables the UID field. An unknown
     * UID is refused when focus leaves the field: the select_uid toast shows and both fields are
     * cleared. An unlisted name then disables the UID field and opens no suggestions, and Save
     * stays off while the name holds an emoji. The saved profile keeps the typed school name and a
     * null UID.
     */
    @Test fun typedSchoolNamesAndAnUnknownUidAreCheckedAndAnUnlistedSchoolSaves() {
        TestSupport.signIn(withProfile = false)
        val setup = open()
        setup.text(R.id.name, "Meera Iyer")
        setup.pickCity("Pune")
        TestSupport.waitUntil { setup.viewModel.schools.value?.cityName == "Pune" }
        val school = setup.findViewById<AutoCompleteTextView>(R.id.school)
        val uid = setup.findViewById<AutoCompleteTextView>(R.id.uid)
        school.requestFocus()
        "Riverside Public School".indices.forEach { school.setText("Riverside Public School".take(it + 1)) }
        assertTrue(uid.isEnabled)  // a listed school with a UID
        uid.requestFocus()
        uid.setText("ZZZ999")
        school.requestFocus()  // leaves the UID field
        assertEquals(setup.getString(R.string.select_uid), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("", ""), listOf(school.text.toString(), uid.text.toString()))

        var typedOn: Any? = null
        TestSupport.waitUntil {
            // A second load of the city's schools replaces the list; the user types again over the new one.
            if (school.adapter !== typedOn) school.setText("Lakeside School").also { typedOn = school.adapter }
            // Done when the current list has no suggestion for Lakeside School.
            school.adapter.count == 0
        }
        assertFalse(uid.isEnabled)  // a school the list does not have goes without a UID
        assertFalse(school.isPopupShowing)  // and no empty suggestion list opens
        setup.pickGrade("Class 5")
        val save = setup.findViewById<AppButton>(R.id.btnSave)
        school.setText("Lakeside School \uD83D\uDE00")
        assertFalse(save.isEnabled)  // an emoji in the school name keeps Save off
        school.setText("Lakeside School")
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals(MainActivity::class.java.name, TestSupport.started().last().component!!.className)
        val stored = repository.getUserProfiles().await().userProfiles.single()
        assertEquals(listOf("Lakeside School", null), listOf(stored.schoolName, stored.schoolUid))
    }
}
