/*
 * Runs a sign-in screen where the user either enters an offline result key or fills a school form
 * (city, school and class), with a second path that attaches a key taken from a chosen profile.
 * onCreate hands the activity to separate listener, watcher and observer classes, observes the
 * view model's city and school lists, and starts loading cities on the io scheduler with delivery
 * on the ui scheduler. The mutable fields are @JvmField so those classes can read and write them
 * as plain fields, and together they hold the screen's state: chosen grade, city and school, the
 * two sheets, and the last key response. proceed_btn_1 is governed by validateInputs, while
 * proceed_btn_2 stays disabled until onProfileSelected runs.
 */
package com.lannevik.dssl.offline_to_online

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.offline_to_online.model.ResultKey
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppTextView
import com.google.android.material.snackbar.Snackbar
import app.alvelio.grade.Grade
import app.profile.setup.GradeSelectedCallback
import app.profile.setup.GradeSelectionDialog
import app.offline.AttachResultKeyClickListener
import app.offline.BackAfterDialogListener
import app.offline.LoggedCallSupportClickListener
import app.offline.CitiesObserver
import app.offline.ClassPickerClickListener
import app.offline.DialogDismissListener
import app.offline.CallSupportClickListener
import app.offline.ResultKeyWatcher
import app.offline.RetryDialogCloseListener
import app.offline.SchoolFormBackListener
import app.offline.SchoolFormClickListener
import app.offline.SchoolFormShowListener
import app.offline.SchoolListObserver
import app.offline.SchoolNameWatcher
import app.offline.SignInBackPressListener
import app.offline.SignInMainNavigateListener
import app.offline.SnackbarDismissListener
import app.offline.SubmitClickListener
import app.offline.WifiSettingsClickListener
import offline.result.list.ProfileListAdapter.ProfileClickListener
import app.signin.offlineresultkey.CitiesErrorHandler
import app.signin.offlineresultkey.CitiesSuccessHandler
import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel
import app.common.AndroidUtils
import app.common.CommonUtils
import app.ui.font.FontCache
import app.dialog.sheet.AlertSheet
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The override callbacks below (onGradeSelected, onProfileSelected, ClickOnDisabled) come from the
 * two implemented interfaces.
 */
class SignInWithOfflineKeyActivity : AppCompatActivity(), GradeSelectedCallback, ProfileClickListener {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)


    /**
     * Stays -1 until onGradeSelected stores the chosen grade's id.
     */
    @JvmField var selectedGradeId: Int = -1
    /**
     * While null, validateInputs keeps proceed_btn_1 disabled in school-form mode.
     */
    @JvmField var selectedCity: City? = null
    @JvmField var selectedSchool: School? = null
    @JvmField var noInternetDialog: AlertSheet? = null
    /**
     * showResultKeySheet reads isShowing on this to avoid building a second sheet over a visible
     * one.
     */
    @JvmField var responseDialog: AlertSheet? = null
    /**
     * Empty until onProfileSelected copies a profile's key here.
     */
    @JvmField var resultKey: String = ""
    @JvmField var resultKeyDetail: String = ""
    @JvmField var resultKeyMessage: String? = null
    /**
     * 0 until setResultKeyResponse picks a drawable for the last response.
     */
    @JvmField var resultKeyIconRes: Int = 0
    @JvmField var gradeSelectionDialog: GradeSelectionDialog? = null

    /**
     * Resolved lazily through Koin on first access, so the first use in onCreate creates or
     * fetches it.
     */
    val viewModel: SignInWithOfflineResultKeyViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_with_offline_key)
        CommonUtils.setTransparentStatusBar(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(SignInBackPressListener(this))
        findViewById<AppCompatAutoCompleteTextView>(R.id.class_spinner).setOnClickListener(ClassPickerClickListener(this))
        findViewById<RadioButton>(R.id.rb_resultkey).setOnClickListener(SchoolFormClickListener(this))
        findViewById<RadioButton>(R.id.rb_school_form).setOnClickListener(SchoolFormShowListener(this))
        findViewById<RadioButton>(R.id.rb_school_form_1).setOnClickListener(SchoolFormBackListener(this))
        findViewById<AppCompatButton>(R.id.proceed_btn_1).setOnClickListener(SubmitClickListener(this))
        findViewById<AppCompatButton>(R.id.proceed_btn_2).setOnClickListener(AttachResultKeyClickListener(this))
        findViewById<AppCompatTextView>(R.id.call_us_text_1).setOnClickListener(CallSupportClickListener(this))
        // Nothing is filled in yet, so the main proceed button starts disabled and dimmed.
        disableProceedButton()

        viewModel.cities.observe(this, CitiesObserver(this))
        viewModel.schools.observe(this, SchoolListObserver(this))

        // Load the list of cities in the background and deliver it on the UI thread
        val cityViewModel = viewModel
        // addTo ties the subscription to the view model's compositeDisposable, so clearing that
        // composite cancels a pending request; failures go to CitiesErrorHandler, results to
        // CitiesSuccessHandler.
        cityViewModel.dsslRepository.getCities()
            .subscribeOn(cityViewModel.rxSchedulers.io())
            .observeOn(cityViewModel.rxSchedulers.ui())
            .subscribeBy(CitiesErrorHandler, CitiesSuccessHandler(cityViewModel))
            .addTo(cityViewModel.compositeDisposable)
        // The key field starts disabled with a transparent tint; switchToSchoolForm puts it back
        // into this same state.
        findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).isEnabled = false
        findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).backgroundTintList =
            ContextCompat.getColorStateList(this, R.color.transparent)
        // The attach button stays disabled, unclickable and dimmed until a profile is picked in
        // onProfileSelected.
        findViewById<AppCompatButton>(R.id.proceed_btn_2).isEnabled = false
        findViewById<AppCompatButton>(R.id.proceed_btn_2).isClickable = false
        findViewById<AppCompatButton>(R.id.proceed_btn_2).setBackgroundResource(R.drawable.round_corner_button_disabled)
        // The watchers are attached after the initial disabled states are set, and the safe call
        // skips attaching if the layout has no such view.
        findViewById<AutoCompleteTextView>(R.id.result_key)?.addTextChangedListener(ResultKeyWatcher(this))
        findViewById<AutoCompleteTextView>(R.id.school_name)?.addTextChangedListener(SchoolNameWatcher(this))
    }

    override fun ClickOnDisabled(view: View) {
        // The snackbar carries empty text; its own background is made transparent and a custom
        // layout is inserted at index 0, ahead of the default content.
        val mySnackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customView = layoutInflater.inflate(R.layout.offline_result_key_snackbar, null)
        mySnackbar.view.setBackgroundColor(Color.TRANSPARENT)
        // The close icon holds a reference to this snackbar so it can dismiss it before
        // LENGTH_LONG runs out.
        customView.findViewById<ImageView>(R.id.iv_close_snackbar).setOnClickListener(
            SnackbarDismissListener(
                mySnackbar
            )
        )
        val snackbarLayout = mySnackbar.view as Snackbar.SnackbarLayout
        // View padding is in pixels, so the 250 bottom padding lifts the custom view by a fixed
        // pixel amount regardless of screen density.
        snackbarLayout.setPadding(20, 0, 20, 250) // Adjust padding
        snackbarLayout.addView(customView, 0)
        mySnackbar.show()
    }

    /**
     * In key mode the button is enabled only when the key text is non-empty; in school-form mode
     * (either school radio checked) it needs selectedCity plus non-empty school name and class
     * text, e.g. city chosen, school "X", class empty gives disabled; with no radio checked it
     * stays disabled.
     */
    fun validateInputs() {
        if (findViewById<RadioButton>(R.id.rb_resultkey).isChecked) {
            if (findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).text.toString().isEmpty()) {
                disableProceedButton()
            } else {
                enableProceedButton()
            }
        } else if (findViewById<RadioButton>(R.id.rb_school_form).isChecked || findViewById<RadioButton>(R.id.rb_school_form_1).isChecked) {
            if (selectedCity == null || findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).text.isEmpty() || findViewById<AppCompatAutoCompleteTextView>(
                    R.id.class_spinner
                ).text.isEmpty()
            ) {
                // Only an incomplete school form triggers the no-internet sheet, and only when
                // AndroidUtils reports no connection.
                if (!AndroidUtils.isNetworkConnected(this)) {
                    showNoInternetSheet()
                }
                disableProceedButton()
            } else {
                enableProceedButton()
            }
        } else {
            disableProceedButton()
        }
    }

    /**
     * Enabled, clickable and background are changed together so the button's look always matches
     * whether it responds.
     */
    fun disableProceedButton() {
        findViewById<AppCompatButton>(R.id.proceed_btn_1).isEnabled = false
        findViewById<AppCompatButton>(R.id.proceed_btn_1).isClickable = false
        findViewById<AppCompatButton>(R.id.proceed_btn_1).setBackgroundResource(R.drawable.round_corner_button_disabled)
    }

    fun enableProceedButton() {
        findViewById<AppCompatButton>(R.id.proceed_btn_1).isEnabled = true
        findViewById<AppCompatButton>(R.id.proceed_btn_1).isClickable = true
        findViewById<AppCompatButton>(R.id.proceed_btn_1).setBackgroundResource(R.drawable.round_corner_button_purple)
    }

    /**
     * Both school-form radios are checked, so validateInputs takes its school-form branch; the key
     * field is disabled, tinted transparent and cleared, while city, school and class fields
     * become editable.
     */
    fun switchToSchoolForm() {
        findViewById<RadioButton>(R.id.rb_school_form_1).isChecked = true
        findViewById<RadioButton>(R.id.rb_school_form).isChecked = true
        findViewById<RadioButton>(R.id.rb_resultkey).isChecked = false
        findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).isEnabled = false
        findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).backgroundTintList =
            ContextCompat.getColorStateList(this, R.color.transparent)
        findViewById<AppCompatAutoCompleteTextView>(R.id.city_name).isEnabled = true
        findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).isEnabled = true
        findViewById<AppCompatAutoCompleteTextView>(R.id.class_spinner).isEnabled = true
        findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).setText("")
    }

    /**
     * Failure icons are chosen by exact string match: "This result key is not eligible for round
     * 2" gives ic_not_eligible, and any message other than the two listed falls to
     * ic_key_already_used; a success always gets ic_key_found_congrats.
     */
    fun setResultKeyResponse(status: Boolean, message: String, details: String) {
        if (!status)
            run {
                resultKeyDetail = details
                resultKeyMessage = message
                resultKeyIconRes = if (message == "Can\u2019t find any result key") {
                    R.drawable.ic_key_not_found
                } else if (message == "This result key is not eligible for round 2") {
                    R.drawable.ic_not_eligible
                } else {
                    R.drawable.ic_key_already_used
                }
            }
        else {
            resultKeyIconRes = R.drawable.ic_key_found_congrats
            resultKeyDetail = details
            resultKeyMessage = message
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; devices
     * without telephony get a toast instead.
     */
    fun callSupport() {
        try {
            if (AndroidUtils.hasTelephony(this)) {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:5550100199")
                startActivity(callIntent)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.call_feature_not_available),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // Any exception from building or starting the dial intent, such as no app able to
            // handle it, ends in this generic toast.
            Toast.makeText(this, getString(R.string.something_went_wrong_msg), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Each call builds a new sheet and replaces noInternetDialog; it can't be dismissed by tapping
     * outside or by back, so its buttons are the way out.
     */
    fun showNoInternetSheet() {
        val layoutInflater = LayoutInflater.from(this)
        val bindingDialog: View =
            layoutInflater.inflate(R.layout.bottomsheet_no_internet, null, false)
        val builder = AlertSheet.Builder(this)
        builder.customView = bindingDialog
        noInternetDialog = builder.create()
        noInternetDialog?.setCanceledOnTouchOutside(false)
        noInternetDialog?.setCancelable(false)


        val btnSettings = bindingDialog.findViewById<AppButton>(R.id.btnSettings)
        val backButton = bindingDialog.findViewById<ImageView>(R.id.back)
        val closeTv = bindingDialog.findViewById<AppTextView>(R.id.close_tv)

        // The back icon, settings button and close text each get a listener holding this activity,
        // which is how the sheet acts on the screen.
        backButton.setOnClickListener(RetryDialogCloseListener(this))
        btnSettings.setOnClickListener(WifiSettingsClickListener(this))
        closeTv.setOnClickListener(BackAfterDialogListener(this))
    }

    fun showResultKeySheet(icon: Int, title: String, name: String, message: String) {
        // A new sheet is built and filled unless one is still showing; a showing sheet keeps its
        // icon and texts.
        if (responseDialog?.isShowing != true) {
            val layoutInflater = LayoutInflater.from(this)
            val bindingDialog: View =
                layoutInflater.inflate(R.layout.bottom_sheet_offline_result_key_response, null, false)
            val builder = AlertSheet.Builder(this)
            builder.customView = bindingDialog
            responseDialog = builder.create()


            val btn_close = bindingDialog.findViewById<ImageView>(R.id.btn_close)
            val logo = bindingDialog.findViewById<ImageView>(R.id.iv_result_key_image)
            val bsTitle = bindingDialog.findViewById<AppCompatTextView>(R.id.bs_title)
            val bsSubTitle1 = bindingDialog.findViewById<AppTextView>(R.id.bs_subtitle_1)
            val bsSubTitle2 = bindingDialog.findViewById<AppCompatTextView>(R.id.bs_subtitle_2)
            val needHelpLayout = bindingDialog.findViewById<LinearLayoutCompat>(R.id.ll_need_help)
            val callUsText = bindingDialog.findViewById<AppCompatTextView>(R.id.call_us_text)


            // The help section with the call-us link appears only for the exact title "Oh oh!";
            // every other title hides it.
            if (title == "Oh oh!") {
                needHelpLayout.visibility = View.VISIBLE
            } else {
                needHelpLayout.visibility = View.GONE
            }
            // The icon and texts are set before the "Congrats!" check, because that check reads
            // the name back from bsSubTitle1.
            logo?.setImageResource(icon)
            bsTitle?.text = title
            bsSubTitle1?.text = name
            bsSubTitle2?.text = message
            // On a "Congrats!" name the close button is hidden, leaving the confirm button, which
            // navigates on through SignInMainNavigateListener.
            if (bsSubTitle1?.text == "Congrats!") {
                btn_close?.visibility = View.GONE
            }
            val confirmResponse = bindingDialog.findViewById<AppCompatButton>(R.id.confirm_response)
            callUsText?.setOnClickListener(LoggedCallSupportClickListener(this))
            btn_close?.setOnClickListener(DialogDismissListener(this))
            confirmResponse?.setOnClickListener(SignInMainNavigateListener(this))
        }
        // Runs on every call, including when an existing sheet is kept, so outside taps never
        // dismiss it.
        responseDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * super finishes this activity first, then MainActivity is started explicitly rather than
     * relying on the back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onProfileSelected(position: Int, profile: ResultKey) {
        Timber.d("Position of selected profile: $profile")
        // A profile with a null result key leaves no key to attach.
        resultKey = profile.resultKey.orEmpty()
        // Picking any profile enables the attach button, even if the stored key ended up empty.
        findViewById<AppCompatButton>(R.id.proceed_btn_2).isEnabled = true
        findViewById<AppCompatButton>(R.id.proceed_btn_2).isClickable = true
        findViewById<AppCompatButton>(R.id.proceed_btn_2).setBackgroundResource(R.drawable.round_corner_button_purple)


    }

    override fun onGradeSelected(gradeModel: Grade) {
        val classSpinner = findViewById<AppCompatAutoCompleteTextView>(R.id.class_spinner)
        // The font is loaded from assets on every grade pick and stored in FontCache under its
        // asset path, replacing any earlier entry.
        val typeface = Typeface.createFromAsset(assets, "fonts/GothamSSm-Medium.otf")
        FontCache.cache["fonts/GothamSSm-Medium.otf"] = typeface
        classSpinner.typeface = typeface
        findViewById<AppCompatAutoCompleteTextView>(R.id.class_spinner).setText(gradeModel.gradeTitle)
        // The grade's numeric id is kept separately from the title shown in the field.
        selectedGradeId = gradeModel.grade
        // Revalidating here lets proceed_btn_1 turn on as soon as the class is the last missing
        // school-form field.
        validateInputs()
    }

    fun setCustSnackbar(view: View) {}

    companion object {
        const val defaultFlag: Int = 0
    }
}
