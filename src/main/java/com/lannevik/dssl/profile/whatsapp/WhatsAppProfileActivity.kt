/*
 * Shows a WhatsApp opt-in toggle and keeps it in step with the "whatsapp_opt_in" preference, the
 * server profile and CleverTap. onCreate sets the toggle from the stored flag. If the device is
 * online it hands toggle clicks to WhatsAppToggleClickListener; if offline it builds a
 * non-cancelable no-internet sheet whose controls go to other listener classes. onStart subscribes
 * WhatsAppDetailsObserver to the view model's details and then asks for them. The listeners and
 * observer call back into the public fields and methods here, and sharedPrefUtil must be assigned
 * in onCreate before any of those calls run.
 */
package com.lannevik.dssl.profile.whatsapp

import android.view.View
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.AndroidUtils
import app.common.CommonUtils
import app.dialog.sheet.AlertSheet
import app.home.listeners.HomeViewModel
import app.prefs.DsslPreferences
import app.profile.whatsapp.BackClickListener
import app.profile.whatsapp.DialogCloseClickListener
import app.profile.whatsapp.WhatsAppCancelClickListener
import app.profile.whatsapp.WhatsAppDetailsObserver
import app.profile.whatsapp.WhatsAppToggleClickListener
import app.profile.whatsapp.WhatsAppWifiClickListener
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppTextView
import com.clevertap.android.sdk.CleverTapAPI
import kotlinx.android.synthetic.main.activity_whats_app_notification.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WhatsAppProfileActivity : AppCompatActivity() {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /**
     * Shared Prefs Instance
     */
    lateinit var sharedPrefUtil: DsslPreferences

    /**
     * Exposed as plain fields rather than properties so the listener classes can read and replace
     * them directly; dismissDialogAndUpdate clears dialog, and noInternetDialog is built only when
     * onCreate finds no network.
     */
    @JvmField var dialog: AlertSheet? = null
    @JvmField var noInternetDialog: AlertSheet? = null

    /**
     * Student Details
     */
    @JvmField var studentDetails: StudentDetails? = null

    /**
     * View Model
     */
    val viewModel: HomeViewModel by viewModel()

    /**
     * Lifecycle Methods
     */
    @SuppressLint("BinaryOperationInTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_app_notification)
        CommonUtils.setTransparentStatusBar(this)
        // sharedPrefUtil is lateinit, so it must be set here before the preference reads below or
        // any listener callback, or access throws.
        sharedPrefUtil = DsslPreferences(this)
        back.setOnClickListener(BackClickListener(this))

        Timber.d("Whats App isWhatsAppOptIn:" + studentDetails?.isWhatsAppOptIn)
        Timber.d("Whats App profile Status : " + sharedPrefUtil.getBoolean("whatsapp_opt_in", false))

        // The toggle reflects only the stored flag, which defaults to false when it was never
        // written, not the loaded studentDetails.
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in", false)) {
            toggle_whats_appBtn.isSelected = true
        } else {
            toggle_whats_appBtn.isSelected = false
        }

        // Connectivity is checked once, at creation; if the device is offline then, the toggle
        // never gets a click listener for the life of this activity.
        if (AndroidUtils.isNetworkConnected(this)) {
            toggle_whats_appBtn.setOnClickListener(WhatsAppToggleClickListener(this))
        } else {

            // Inflated with no parent because the view is handed to the AlertSheet builder as its
            // custom view.
            val dialogView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_no_internet, null, false)
            val builder = AlertSheet.Builder(this)
            builder.customView = dialogView
            noInternetDialog = builder.create()
            // Both touch-outside and back cancel are turned off, so the sheet can only be left
            // through its close, settings or cancel controls.
            noInternetDialog!!.setCanceledOnTouchOutside(false)
            noInternetDialog?.setCancelable(false)

            val btnSettings: Button = dialogView.findViewById<AppButton>(R.id.btnSettings)
            val close: ImageView = dialogView.findViewById(R.id.back)
            val cancel: TextView = dialogView.findViewById<AppTextView>(R.id.close_tv)

            close.setOnClickListener(DialogCloseClickListener(this))
            btnSettings.setOnClickListener(WhatsAppWifiClickListener(this))
            cancel.setOnClickListener(WhatsAppCancelClickListener(this))
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.detailsLiveData.observe(this, WhatsAppDetailsObserver(this))
        // The observer is attached before loading starts, so the loaded details reach
        // WhatsAppDetailsObserver.
        viewModel.loadInitialData()
    }

    /**
     * Update CleverTap user profile
     */
    fun updateCleverTapProfile() {
        // Needs both loaded student details and a connection; otherwise nothing is pushed and
        // nothing is retried.
        if (studentDetails != null && AndroidUtils.isNetworkConnected(this)) {
            val profileUpdate = HashMap<String, Any>()
            // Sends the stored preference, not the toggle state; for example, a stored true pushes
            // {"MSG-whatsapp": true}.
            profileUpdate["MSG-whatsapp"] = sharedPrefUtil.getBoolean("whatsapp_opt_in", false)
            Timber.d("Clever Tap ::$profileUpdate")
            CleverTapAPI.getDefaultInstance(applicationContext)?.pushProfile(profileUpdate)
        }
    }

    /**
     * Update the server on Whatsapp Opt-In Status
     *
     * @param isRequired : On- true / Off- false
     */
    fun sendProfileToServer(context: Context, isRequired: Boolean) {
        Timber.d("Whats App profile Activity Called$isRequired")
        // Exceptions from the preference reads or saveProfile are logged here and not passed on to
        // the caller.
        try {
            // The local copy lets the fields below be read as non-null; with no details loaded the
            // method returns before any network check.
            val studentDetails = studentDetails ?: return
            if (!AndroidUtils.isNetworkConnected(context)) {
                // When offline the save is not queued; the user is sent to NoInternetActivity and
                // the opt-in change is not sent.
                context.startActivity(Intent(context, NoInternetActivity::class.java))
            } else {
                // Resends the whole student profile with only the opt-in value changed; the
                // account id and token come from preferences and may be null if they were never
                // stored.
                viewModel.saveProfile(
                        studentDetails.fullName,
                        studentDetails.cityName,
                        studentDetails.cityId,
                        studentDetails.schoolName,
                        studentDetails.grade,
                        studentDetails.section,
                        studentDetails.rollNo,
                        studentDetails.id,
                        sharedPrefUtil.getString("identity_account_id", null),
                        sharedPrefUtil.getString("id_token", null),
                        studentDetails.schoolUid,
                        isRequired
                )
            }
        } catch (e: Exception) {
            Timber.e("Exception Whats app Activity :%s", e.printStackTrace())
        }
    }

    /**
     * Dismiss the open dialog and push the Whatsapp Opt-In status to CleverTap
     */
    fun dismissDialogAndUpdate() {
        // Setting dialog to null afterwards makes repeat calls skip the dismiss; the CleverTap
        // push still runs even when no dialog was open.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = null

        updateCleverTapProfile()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
