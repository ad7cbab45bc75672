/*
 * Collects a student's name, city, school, grade, section, roll number and school UID, then
 * creates a new profile or updates an existing one through the view model's repository. onCreate
 * builds the form. If a "student_details" extra is present, it prefills the form and presets city,
 * selectedSchool and grade. It then wires listeners and LiveData observers, starts a city load and
 * attaches text watchers that set field errors. The watchers call updateSaveButton, which reads
 * the views plus the city field to decide whether Save is enabled. saveProfile, validateCity,
 * updateUidField and validateSchoolUid share the mutable fields city, selectedSchool,
 * matchedSchool, uidDisabled and grade; the listener and observer classes also receive the
 * activity itself.
 */
package com.lannevik.dssl.profile.setup

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppTextView
import app.common.AndroidUtils
import app.common.CommonUtils
import app.common.Resource
import app.common.ResourceStatus
import app.dialog.sheet.AlertSheet
import app.alvelio.grade.Grade
import app.prefs.DsslPreferences
import app.profile.setup.CitiesObserver
import app.profile.setup.CloseClickListener
import app.profile.setup.DetailsSaveErrorHandler
import app.profile.setup.GradeSelectedCallback
import app.profile.setup.GradeSelectionDialog
import app.profile.setup.GradeSpinnerClickListener
import app.profile.setup.PrivacyPolicyClickListener
import app.profile.setup.ProfileSaveClickListener
import app.profile.setup.ProfileStateObserver
import app.profile.setup.ProfileSubmitClickListener
import app.profile.setup.SavePrimaryProfileAction
import app.profile.setup.SaveProfileObserver
import app.profile.setup.SchoolNameObserver
import app.profile.setup.SchoolUidObserver
import app.profile.setup.SetUpProfileViewModel
import app.profile.setup.WifiSettingsClickListener
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.ui.font.FontCache
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern

/**
 * Implements GradeSelectedCallback so a grade dialog can hand its choice back through
 * onGradeSelected.
 */
class SetUpProfileActivity : AppCompatActivity(), GradeSelectedCallback {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    // Fields
    var city: City? = null
    // Fields
    var matchedSchool: School? = null
    // Fields
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved through Koin on first access; LazyThreadSafetyMode.NONE does no locking, so
        // first access must happen on a single thread, here the main thread.
        getViewModel(clazz = SetUpProfileViewModel::class)
    }
    /**
     * Set by updateUidField when the typed school has no UID; while true, validateSchoolUid
     * accepts an unmatched UID instead of failing.
     */
    var uidDisabled: Boolean = false
    @JvmField var selectedSchool: School? = null

    // Fields
    var preferences: DsslPreferences? = null

    // Fields
    var dialog: AlertSheet? = null

    // Fields
    @JvmField var gradeDialog: GradeSelectionDialog? = null

    /**
     * -1 means no grade chosen yet, and saveProfile refuses to build a request while it stays -1.
     * onGradeSelected sets it, and so does edit mode from the student's stored grade.
     */
    var grade: Int = -1

    /**
     * Shows the chosen grade title in the grade field in the medium font, keeps the numeric grade
     * for saveProfile, and re-checks Save because non-empty grade text is one of its conditions.
     */
    override fun onGradeSelected(gradeModel: Grade) {
        val gradeView = findViewById<AppCompatAutoCompleteTextView>(R.id.grade_spinner)
        val gradeTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
        // Stores the typeface under the same path key that the text watchers later pass to
        // FontCache.loadTypeface.
        FontCache.cache["fonts/GothamSSm-Medium.otf"] = gradeTypeface
        gradeView.typeface = gradeTypeface
        findViewById<AppCompatAutoCompleteTextView>(R.id.grade_spinner).setText(gradeModel.gradeTitle)
        grade = gradeModel.grade
        updateSaveButton()
    }

    fun updateSaveButton() {
        // Enables Save only when name, school and grade text are non-empty, a City object is set
        // (typed text alone is not enough), and no name, school or section error is shown.
        if (findViewById<AppCompatAutoCompleteTextView>(R.id.name).text.isNotEmpty() &&
            city != null && findViewById<AppCompatAutoCompleteTextView>(R.id.school).text.isNotEmpty() &&
            findViewById<AppCompatAutoCompleteTextView>(R.id.grade_spinner).text.isNotEmpty() &&
            findViewById<AppCompatAutoCompleteTextView>(R.id.name).error.isNullOrBlank() &&
            findViewById<AppCompatAutoCompleteTextView>(R.id.school).error.isNullOrBlank() &&
            findViewById<AppCompatAutoCompleteTextView>(R.id.section).error.isNullOrBlank()
        ) {
            findViewById<AppButton>(R.id.btnSave).isEnabled = true
            findViewById<AppButton>(R.id.btnSave)?.apply {
                setColors(R.color.setup_save_btn_color, R.color.setup_save_btn_color)
            }
        } else {
            // Reached when any Save condition fails. Online, Save is disabled and given the
            // initial colours. Offline, the button is left as it is and a new no-internet
            // AlertSheet is built and stored in dialog, replacing any earlier reference.
            if (AndroidUtils.isNetworkConnected(this)) {
                findViewById<AppButton>(R.id.btnSave).isEnabled = false
                findViewById<AppButton>(R.id.btnSave)?.apply {
                    setColors(R.color.setup_save_btn_color_init, R.color.setup_save_btn_color_init)
                }
            } else {


                // Inflated with a null parent because it becomes the sheet's custom view.
                // setCancelable(false) and no outside-touch cancel mean only the back and close
                // handlers below dismiss it.
                val v = LayoutInflater.from(this).inflate(R.layout.bottomsheet_no_internet, null, false)
                val builder = AlertSheet.Builder(this)
                builder.customView = v
                dialog = builder.create()
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
                val button: AppButton = v.findViewById<AppButton>(R.id.btnSettings)
                val backButton = v.findViewById<ImageView>(R.id.back)
                val closeButton = v.findViewById<AppTextView>(R.id.close_tv)
                // Always dismisses the sheet. The screen is left only if the device is still
                // offline; if the connection has returned, the user stays on the form.
                backButton.setOnClickListener {
                    dialog?.dismiss()
                    dialog = null
                    if (!AndroidUtils.isNetworkConnected(this)) {
                        super.onBackPressed();
                        finish()
                    }
                }

                // The settings button is handed the activity so the listener can start from it.
                button.setOnClickListener(WifiSettingsClickListener(this))
                // Does nothing while still offline. Once connectivity is back, it dismisses the
                // sheet and leaves the screen.
                closeButton.setOnClickListener {
                    if (AndroidUtils.isNetworkConnected(this)) {
                        dialog?.dismiss()
                        dialog = null
                        // Inside the lambda, super refers to AppCompatActivity, so this skips the
                        // activity's own onBackPressed override and calls finish explicitly
                        // instead.
                        super.onBackPressed();
                        finish()
                    }
                }


            }
        }
    }

    /**
     * Returns true only when a City with a non-null id is known. If no City object is set yet, it
     * tries to match the typed city text. On failure it shows a toast, clears the city text
     * without filtering (setText with false, so no dropdown opens), re-checks Save and returns
     * false.
     */
    fun validateCity(): Boolean {
        if (city == null) {
            city = viewModel.findCityByName(findViewById<AppCompatAutoCompleteTextView>(R.id.city).text.toString())
        }

        val cityId = city?.id
        if (cityId == null) {
            AndroidUtils.showCenteredToastAtTop(
                applicationContext,
                applicationContext.getString(R.string.select_city)
            )
            findViewById<AppCompatAutoCompleteTextView>(R.id.city).setText("", false)
            updateSaveButton()
            return false
        }

        // With no schools loaded, 0 is used as the cached city id. For example, schools cached for
        // city 5 and a selected city 8 differ, so the cache is dropped and loadSchools(8) runs. A
        // city whose id is 0 would not trigger a load.
        val schoolCityId = viewModel.schoolsSource.value?.cityId ?: 0
        if (cityId != schoolCityId) {
            // The stale list is cleared before the new request so it cannot be read as the new
            // city's schools.
            viewModel.schoolsSource.value = null
            viewModel.loadSchools(cityId)
        }
        return true
    }

    /**
     * Both branches return true; the method only syncs the UID field with the current school. When
     * the school text is non-empty but no school with a UID is found, the UID field is disabled
     * and cleared. Otherwise, including empty school text, the field is enabled again.
     */
    fun updateUidField(): Boolean {
        if (selectedSchool == null) {
            selectedSchool = viewModel.findSchoolByName(findViewById<AppCompatAutoCompleteTextView>(R.id.school).text.toString())
        }

        if (selectedSchool?.schoolUid == null && findViewById<AppCompatAutoCompleteTextView>(R.id.school).text.isNotEmpty()) {
            findViewById<ImageView>(R.id.uid_image).setImageResource(R.drawable.ic_disableduid)
            findViewById<AppCompatAutoCompleteTextView>(R.id.uid).isEnabled = false
            uidDisabled = true
            findViewById<AppCompatAutoCompleteTextView>(R.id.uid).setText("")
            return true
        }else{
            findViewById<ImageView>(R.id.uid_image).setImageResource(R.drawable.ic_uid_profile)
            findViewById<AppCompatAutoCompleteTextView>(R.id.uid).isEnabled = true
            uidDisabled = false
            return true
        }
    }




    /**
     * Looks up the typed UID in the loaded schools. If there is no match, or no list is loaded,
     * matchedSchool becomes a placeholder School with a null UID, so it is never null after this
     * call. For example, typing "C3" when only "A1" and "B2" are loaded fails unless uidDisabled
     * is set; both school and UID text are then cleared.
     */
    fun validateSchoolUid(): Boolean {
        val selectedUid = findViewById<AppCompatAutoCompleteTextView>(R.id.uid).text.toString()
        matchedSchool = viewModel.schoolsSource.value?.schools?.firstOrNull { it.schoolUid == selectedUid } ?: School(null, "")
        if (matchedSchool?.schoolUid == null && !uidDisabled) {
            AndroidUtils.showCenteredToastAtTop(
                applicationContext,
                applicationContext.getString(R.string.select_uid)
            )
            findViewById<AppCompatAutoCompleteTextView>(R.id.school).setText("", false)
            findViewById<AppCompatAutoCompleteTextView>(R.id.uid).setText("", false)
            return false
        }
        return true
    }

    // Fields
    var isPrimary: Boolean = false
    /**
     * A null studentId creates a new profile, and a non-null one updates that student. Offline, it
     * only opens NoInternetActivity. For updates, the short-circuit skips validateCity, because
     * edit mode already built city from stored data.
     */
    fun saveProfile(studentId : Int?) {
        if (AndroidUtils.isNetworkConnected(this)) {
            if (studentId != null || validateCity()) {
                val name = findViewById<AppCompatAutoCompleteTextView>(R.id.name).text.toString()
                // These locals capture the form state when save starts; the request below is built
                // from them.
                val city = city
                val schoolName = findViewById<AppCompatAutoCompleteTextView>(R.id.school).text.toString()
                val grade = grade
                val section = findViewById<AppCompatAutoCompleteTextView>(R.id.section).text.toString()
                val rollNUm = findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).text.toString()
                val primaryProfile = isPrimary
                // Both values come from DsslPreferences, which onCreate assigns. The id goes into
                // the profile body, and the token is passed alongside it in CreateProfileRequest.
                val identityId = preferences?.getString("identity_account_id", null)
                val idToken = preferences?.getString("id_token", null)
                val validationErrorStatus = ResourceStatus.ERROR
                val cityName = city?.name ?: ""
                //validation success


                if (name.isNotBlank() && cityName.isNotBlank() && schoolName.isNotBlank() && grade != -1) {
                    // LOADING is posted first. Each early exit below replaces it with an ERROR
                    // status and a message.
                    viewModel.saveStatusSource.value = Resource(ResourceStatus.LOADING, null, null)

                    // Handle an empty cities list by reloading the cities
                    if (viewModel.citiesSource.value?.cities?.isEmpty() == true) {
                        viewModel.saveStatusSource.value = Resource(
                            validationErrorStatus,
                            null,
                            "Something went wrong. Please check your internet and try again."
                        )
                        viewModel.loadCities()
                        return
                    }

                    // Creating a profile needs a city id. An update goes ahead on the studentId
                    // alone, sending cityId as whatever city holds.
                    if (studentId != null || city?.id != null) {
                        // School name and UID in the request come from this lookup on the typed
                        // school text, not from selectedSchool.
                        val school = viewModel.findSchoolByName(schoolName)
                        val profileRequest = UserProfileRequest(
                            fullName = name,
                            cityName = city?.name ?: "",
                            cityId = city?.id,
                            schoolName = school.name,
                            schoolUid = school.schoolUid,
                            grade = grade.toString(),
                            section = section,
                            rollNo = rollNUm,
                            language = viewModel.sharedPrefUtil.getString(
                                "selected_language_name",
                                null
                            ),
                            identity_account_id = identityId,
                            whatsapp_opt_in = viewModel.sharedPrefUtil.getBoolean(
                                "whatsapp_opt_in_app", false
                            )
                        )
                        val request = CreateProfileRequest(profileRequest, idToken)

                        // Create and update both yield the saved StudentDetails, so one
                        // subscription handles either call.
                        val single: Single<StudentDetails>
                        if (studentId == null) {
                            single = viewModel.dsslRepository.createStudentProfile(request)
                        } else {
                            single = viewModel.dsslRepository.createProfile(studentId.toString(), request)
                        }

                        // The network call runs on the io scheduler and results arrive on the ui
                        // scheduler. In rxkotlin's Single.subscribeBy the first argument handles
                        // errors and the second handles success; primaryProfile is passed to the
                        // success action.
                        val disposable = single
                            .subscribeOn(viewModel.rxSchedulers.io())
                            .observeOn(viewModel.rxSchedulers.ui())
                            .subscribeBy(
                                DetailsSaveErrorHandler(viewModel),
                                SavePrimaryProfileAction(viewModel, this, primaryProfile)
                            )
                        // The subscription is held in the view model's disposables rather than by
                        // the activity.
                        viewModel.disposables.add(disposable)
                    } else {
                        viewModel.saveStatusSource.value =
                            Resource(
                                validationErrorStatus,
                                null,
                                "Please select a City from available list."
                            )
                    }
                } else {
                    viewModel.saveStatusSource.value =
                        Resource(validationErrorStatus, null, "Please fill required fields.")
                }


            }
        } else {
            startActivity(Intent(this@SetUpProfileActivity, NoInternetActivity::class.java))
        }
    }

    /**
     * Runs the default back handling, then calls finish explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // Methods
    override fun onCreate(it: Bundle?) {
        super.onCreate(it)
        setContentView(R.layout.activity_set_up_profile)
        CommonUtils.setTransparentStatusBar(this)
        findViewById<AppCompatAutoCompleteTextView>(R.id.grade_spinner).setOnClickListener(GradeSpinnerClickListener(this))
        preferences = DsslPreferences(this)
        // A student extra switches the screen to edit mode; without one, the form starts empty for
        // a new profile.
        var student = intent.getParcelableExtra<StudentDetails?>("student_details")
        if (student != null) {
           findViewById<AppCompatAutoCompleteTextView>(R.id.name).setText(student.fullName)
        findViewById<AppCompatAutoCompleteTextView>(R.id.city).setText(student.cityName)
        findViewById<AppCompatAutoCompleteTextView>(R.id.school).setText(student.schoolName)
        // A null section is shown as empty text, so the section watcher sees no invalid
        // characters.
        if(student.section!=null){
            findViewById<AppCompatAutoCompleteTextView>(R.id.section).setText(student.section)
        }
            else{
            findViewById<AppCompatAutoCompleteTextView>(R.id.section).setText("")
            }
        findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).setText(student.rollNo)
        findViewById<AppCompatAutoCompleteTextView>(R.id.uid).setText(student.schoolUid)
        // Each prefilled non-empty field switches to the medium font, matching what the text
        // watchers apply on typing; empty fields keep the layout's font.
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.name).text.isNotEmpty()){
            val nameView = findViewById<AppCompatAutoCompleteTextView>(R.id.name)
            val nameTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = nameTypeface
            nameView.typeface = nameTypeface

        }
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.city).text.isNotEmpty()){
            val cityView = findViewById<AppCompatAutoCompleteTextView>(R.id.city)
            val cityTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = cityTypeface
            cityView.typeface = cityTypeface

        }
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.school).text.isNotEmpty()){
            val schoolView = findViewById<AppCompatAutoCompleteTextView>(R.id.school)
            val schoolTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = schoolTypeface
            schoolView.typeface = schoolTypeface

        }
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).text.isNotEmpty()){
            val rollNumView = findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num)
            val rollNumTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = rollNumTypeface
            rollNumView.typeface = rollNumTypeface

        }
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.section).text.isNotEmpty()){
            val sectionView = findViewById<AppCompatAutoCompleteTextView>(R.id.section)
            val sectionTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = sectionTypeface
            sectionView.typeface = sectionTypeface

        }
        if(findViewById<AppCompatAutoCompleteTextView>(R.id.uid).text.isNotEmpty()){
            val uidView = findViewById<AppCompatAutoCompleteTextView>(R.id.uid)
            val uidTypeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
            FontCache.cache["fonts/GothamSSm-Medium.otf"] = uidTypeface
            uidView.typeface = uidTypeface

        }
        // Loads that city's schools only when the student has a stored city id.
        student.cityId?.let { viewModel.loadSchools(it) }

            // In edit mode the grade, city, school and UID containers and the explanatory text are
            // hidden, so those values keep their stored data, and the edit back icon is shown.
            findViewById<RelativeLayout>(R.id.divider)?.apply {
                visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.grade_container)?.apply {
                visibility = View.GONE
            }
            // Keeps the stored grade so saveProfile's grade != -1 check passes even though the
            // grade picker is hidden.
            grade = student.grade.toInt()




            findViewById<RelativeLayout>(R.id.city_container)?.apply {
                visibility = View.GONE
            }

            findViewById<RelativeLayout>(R.id.school_container)?.apply {
                visibility = View.GONE
            }

            findViewById<RelativeLayout>(R.id.uid_container)?.apply {
                visibility = View.GONE
            }
            findViewById<AppTextView>(R.id.utilised_later)?.apply {
                visibility = View.GONE
            }
            findViewById<ImageView>(R.id.student_edit_back)?.apply {
                visibility = View.VISIBLE

            }


        // Setting these objects means updateSaveButton's city != null check passes. It also means
        // updateUidField and validateCity skip their lookups by typed name.
        city= City(student.cityId,student.cityName)
        selectedSchool= School(student.schoolUid,student.schoolName)
        }
        // A missing extra counts as primary. Primary profiles get btnSave and others get
        // editBtnSave; both listeners are attached either way.
        isPrimary = intent.getBooleanExtra("isPrimaryProfile", true)
        findViewById<ImageView>(R.id.student_edit_back).setOnClickListener(CloseClickListener(this))
        if (!isPrimary) {
            findViewById<AppButton>(R.id.editBtnSave).setVisibility(View.VISIBLE)
            findViewById<AppButton>(R.id.btnSave).setVisibility(View.GONE)
        } else {
            findViewById<AppButton>(R.id.editBtnSave).setVisibility(View.GONE)
            findViewById<AppButton>(R.id.btnSave).setVisibility(View.VISIBLE)
        }

        findViewById<AppButton>(R.id.editBtnSave).setOnClickListener(
            ProfileSaveClickListener(this,student)
        )

        findViewById<AppButton>(R.id.btnSave).setOnClickListener(ProfileSubmitClickListener(this,student))

        // Observers are registered with the activity as lifecycle owner before loadCities starts,
        // so the result of the load has observers to reach.
        viewModel.cities.observe(this, CitiesObserver(this))
        viewModel.schools.observe(this, SchoolNameObserver(this))
        viewModel.schoolsSelection.observe(this, SchoolUidObserver(this))
        viewModel.saveStatus.observe(this, SaveProfileObserver(this))
        viewModel.error.observe(this, ProfileStateObserver(this))
        viewModel.loadCities()
        findViewById<AppTextView>(R.id.privacy_policy).setOnClickListener(PrivacyPolicyClickListener(this))

        // STATS
        val statusBuilder = StatsEvent.Builder(1620390L, StatsPriority.HIGH)

        statusBuilder.kingdom = "act_dssl"
        statusBuilder.phylum = "view"
        statusBuilder.counter = "student details page view"
        statusBuilder.withTribe("")
        statusBuilder
            .build()
            .send()


        // Schedule notifications for an incomplete profile
        if (isPrimary) {
            // For primary profiles only, the flag in "dsslPref" is written before the alarms are
            // scheduled, so the two alarms are set up at most once per stored flag.
            val sharedPref = getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
            val profileDropNotificationScheduled = sharedPref.getBoolean("isProfileDropNotificationScheduled", false)
            if (!profileDropNotificationScheduled) {
                sharedPref.edit().putBoolean("isProfileDropNotificationScheduled", true).apply()
                AndroidUtils.scheduleOneTimeAlarm(this, 10, 998, 15)
                // The pair's first and second parts are passed as separate arguments to
                // scheduleDailyAlarmTomorrow.
                val secondAlarmTime = 17 to 0
                AndroidUtils.scheduleDailyAlarmTomorrow(this, secondAlarmTime.first, secondAlarmTime.second, 999, 15)
            }
        }
        // beforeTextChanged runs with the old text, onTextChanged validates the new text, and
        // afterTextChanged re-checks Save. A name error therefore disables Save directly, and
        // updateSaveButton then keeps it disabled because the name error is non-blank.
        findViewById<AppCompatAutoCompleteTextView>(R.id.name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateSaveButton() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { updateSaveButton() }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<AppCompatAutoCompleteTextView>(R.id.name).typeface = FontCache.loadTypeface(
                    this@SetUpProfileActivity,
                    "fonts/GothamSSm-Medium.otf"
                )

                // matches() requires the whole text to fit, so only ASCII letters, dots and spaces
                // pass. For example, "Ann-Marie" fails on the hyphen and "José" fails on the
                // accent. The character check runs before the 50-character limit.
                val nameptrn = Pattern.compile("[a-zA-Z. ]*")
                if (s != null && !nameptrn.matcher(s).matches()) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.name).error = applicationContext.getString(R.string.special_character)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else if ((s?.length ?: 0) > 50) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.name).error = applicationContext.getString(
                        R.string.too_long_character, 50)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.name).error = null
                }
            }
        })


        // The school watcher re-checks Save before and after every change, like the name watcher.
        findViewById<AppCompatAutoCompleteTextView>(R.id.school)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateSaveButton() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { updateSaveButton() }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text != null) {
                    // The loop breaks at the first other-symbol or surrogate character and sets
                    // the error. Characters outside the Basic Multilingual Plane, such as most
                    // emoji, arrive as surrogate pairs, so they are caught. With no such
                    // character, the last iteration's length check decides: more than 150
                    // characters sets the error, otherwise it is cleared.
                    for (i in 0..text.length - 1) {
                        // Surrogates and other symbols (such as emoji) are not allowed in a school name
                        val type = Character.getType(text[i])
                        if (type == Character.OTHER_SYMBOL.toInt() || type == Character.SURROGATE.toInt()) {
                            findViewById<AppCompatAutoCompleteTextView>(R.id.school).error = applicationContext.getString(R.string.special_character)
                            findViewById<AppButton>(R.id.btnSave).isEnabled = false
                            break
                        } else if (text.length > 150) {
                            findViewById<AppCompatAutoCompleteTextView>(R.id.school).error = applicationContext.getString(R.string.too_long_character, 150)
                            findViewById<AppButton>(R.id.btnSave).isEnabled = false
                        } else {
                            findViewById<AppCompatAutoCompleteTextView>(R.id.school).error = null
                        }
                    }
                }
                // The medium font is applied after validation on every change, whatever the
                // result.
                findViewById<AppCompatAutoCompleteTextView>(R.id.school)?.apply {
                    typeface = FontCache.loadTypeface(this@SetUpProfileActivity, "fonts/GothamSSm-Medium.otf")
                }
            }
        })

        // Section accepts ASCII letters, digits, dots and spaces up to 17 characters. For example,
        // "A-1" fails on the hyphen.
        findViewById<AppCompatAutoCompleteTextView>(R.id.section)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateSaveButton() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { updateSaveButton() }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<AppCompatAutoCompleteTextView>(R.id.section).typeface = FontCache.loadTypeface(
                    this@SetUpProfileActivity,
                    "fonts/GothamSSm-Medium.otf"
                )

                val sectionPtrn = Pattern.compile("[a-zA-Z0-9. ]*")
                if (s != null && !sectionPtrn.matcher(s).matches()) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.section).error = applicationContext.getString(R.string.special_character)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else if ((s?.length ?: 0) > 17) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.section).error = applicationContext.getString(
                        R.string.too_long_character, 17)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.section).error = null
                }
            }
        })

        // Roll number accepts ASCII letters, digits and spaces up to 10 characters. Its before and
        // after callbacks are empty, so editing this field does not re-run updateSaveButton.
        findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).typeface = FontCache.loadTypeface(
                    this@SetUpProfileActivity,
                    "fonts/GothamSSm-Medium.otf"
                )

                val rollNumPtrn = Pattern.compile("[a-zA-Z0-9 ]*")
                if (s != null && !rollNumPtrn.matcher(s).matches()) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).error = applicationContext.getString(R.string.special_character)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else if ((s?.length ?: 0) > 10) {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).error = applicationContext.getString(
                        R.string.too_long_character, 10)
                    findViewById<AppButton>(R.id.btnSave).isEnabled = false
                } else {
                    findViewById<AppCompatAutoCompleteTextView>(R.id.roll_num).error = null
                }
            }
        })

        // Evaluates Save once after all watchers are attached, using any prefilled values. If the
        // device is offline at this point, this builds the no-internet sheet.
        updateSaveButton()
    }
}
