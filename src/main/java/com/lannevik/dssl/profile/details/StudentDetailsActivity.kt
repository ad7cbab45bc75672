/*
 * A profile screen that lists the stored student profiles, lets the user switch to one, add a new
 * one or sign out, and reports these actions as StatsEvents. ProfileViewModel's profiles and
 * status LiveData drive StudentDetailsListObserver and StudentDetailsStateObserver, and each
 * onResume reloads the students from the repository into the view model through
 * ProfileListConsumer. Language changes are passed on: a result from the add-profile screen can
 * recreate this activity, and leaving by back forwards the saved flag to the caller.
 */
package com.lannevik.dssl.profile.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.prefs.DsslPreferences
import app.profile.details.listeners.AddProfileAltClickListener
import app.profile.details.listeners.AddProfileClickListener
import app.profile.details.listeners.BackButtonClickListener
import app.profile.details.listeners.NoOpErrorHandler
import app.profile.details.listeners.ProfileListConsumer
import app.profile.details.listeners.ProfileViewModel
import app.profile.details.listeners.SignOutClickListener
import app.profile.details.listeners.StudentDetailsListObserver
import app.profile.details.listeners.StudentDetailsStateObserver
import app.profile.details.listeners.SwitchProfileClickListener
import app.common.CommonUtils
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.dialog.sheet.AlertSheet
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.profile.setup.SetUpProfileActivity
import com.lannevik.uikit.widget.AppTextView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudentDetailsActivity : AppCompatActivity() {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    val viewModel by viewModel<ProfileViewModel>()
    @JvmField var progressDialog: AlertSheet? = null
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: DsslPreferences

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 556 is the request code openAddProfile uses; the activity rebuilds only when that screen
        // returns RESULT_OK with LANGUAGE_CHANGED true.
        if (requestCode == 556 && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("LANGUAGE_CHANGED", false) == true) {
                recreate()
            }
        }
    }

    override fun onBackPressed() {
        // The flag is read from the dsslPref preferences; when it is false no result is set here,
        // so the caller sees whatever result was set before, by default RESULT_CANCELED.
        val sPrefs = getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
        val languageChanged = sPrefs.getBoolean("LANGUAGE_CHANGED", false)
        if (languageChanged) {
            setResult(Activity.RESULT_OK, Intent().putExtra("LANGUAGE_CHANGED", languageChanged))
        }

        // finish() is called directly instead of super.onBackPressed(), so back always closes this
        // screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_details)
        analyticsTracker = DsslPreferences(this)
        CommonUtils.setTransparentStatusBar(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(
            BackButtonClickListener(this)
        )

        findViewById<ImageView>(R.id.add_profile1).setOnClickListener(
            AddProfileClickListener(this)
        )

        findViewById<ImageView>(R.id.add_profile).setOnClickListener(
            AddProfileAltClickListener(this)
        )

        findViewById<StudentDetailItem>(R.id.details_sign_out).setOnClickListener(
            SignOutClickListener(this)
        )

        // Sent on every onCreate, including after recreate().
        sendAnalyticsEvent(1620570, StatsPriority.LOW, "view", "view_profile", "")

        viewModel.profiles.observe(
            this, StudentDetailsListObserver(
                this
            )
        )

        viewModel.status.observe(
            this, StudentDetailsStateObserver(
                this
            )
        )
    }

    /**
     * Null-safe and clears the field, so a second call does nothing.
     */
    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onResume() {
        super.onResume()
        val profileViewModel = viewModel
        // Loading runs on the io scheduler and results arrive on the ui scheduler; errors go to
        // NoOpErrorHandler, and the subscription is added to the view model's compositeDisposable
        // rather than one owned by the activity.
        profileViewModel.dsslRepository.getAllStudents()
            .subscribeOn(profileViewModel.rxSchedulers.io())
            .observeOn(profileViewModel.rxSchedulers.ui())
            .subscribeBy(NoOpErrorHandler, ProfileListConsumer(profileViewModel))
            .addTo(profileViewModel.compositeDisposable)
    }

    fun openAddProfile() {
        sendAnalyticsEvent(1620590, StatsPriority.HIGH, "click", "click_add_profile", "")
        // The add screen is opened with isPrimaryProfile false and request code 556, which
        // onActivityResult checks.
        Intent(this, SetUpProfileActivity::class.java).also {
            it.putExtra("isPrimaryProfile", false)
            startActivityForResult(it, 556)
        }
    }

    fun trackSignOutView(tribe: String) {
        sendAnalyticsEvent(1620620, StatsPriority.HIGH, "click", "sign_out_view", tribe)
    }

    /**
     * family defaults to an empty string, and unlike ConfirmDetailsActivity no form is set on the
     * event.
     */
    fun sendAnalyticsEvent(
        kingdom: Long,
        buildPriority: StatsPriority,
        phylum: String,
        counter: String,
        tribe: String,
        family: String = ""
    ) {

        val builder = StatsEvent.Builder(kingdom, buildPriority)
        builder.kingdom = "act_dssl"
        builder.phylum = phylum
        builder.counter = counter
        builder.withTribe(tribe)
        builder.withFamily(family)
        builder.build().send()
    }

    /**
     * Makes the row visible, shows the profile's full name and hands taps to a
     * SwitchProfileClickListener bound to that profile.
     */
    fun bindProfileRow(view: RelativeLayout, nameColView: AppTextView, profile: StudentDetails) {
        view.visibility = View.VISIBLE
        nameColView.text = profile.fullName
        view.setOnClickListener(SwitchProfileClickListener(this, profile))
    }

    companion object {

        const val NO_FLAGS = 0
    }

}
