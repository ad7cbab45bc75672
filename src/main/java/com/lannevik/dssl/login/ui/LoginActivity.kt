/*
 * Runs the phone-number login screen. onCreate builds the form, prefills the number from the
 * launching intent, and hands button clicks, text edits and country picks to separate listener
 * objects that receive this activity. It then removes stored session keys, reports a screen view,
 * fires a profile-count request whose outcome is discarded, and schedules two alarms guarded by a
 * stored flag. Login outcomes come back through viewModel.result to LoginStateObserver.
 */
package com.lannevik.dssl.login.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import app.analytics.AnalyticsLogger
import app.common.AndroidUtils
import app.common.CommonUtils
import app.login.util.PkgHashHelper
import app.login.adapter.CountryCodeAdapter
import app.login.listener.CountrySelectListener
import app.login.listener.LoginStateObserver
import app.login.listener.LoginSubmitClickListener
import app.login.listener.PhoneTextWatcher
import app.login.otp.LoginViewModel
import app.stats.StatsEvent
import app.stats.StatsManager
import app.stats.StatsPriority

import com.lannevik.dssl.R

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_login.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : AppCompatActivity() {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    protected val logTag: String = LoginActivity::class.java.simpleName
    /**
     * Koin resolves this lazily on first access, which is the session clearing in onCreate.
     */
    val viewModel : LoginViewModel by viewModel()
    @JvmField var pendingPhoneNumber = ""
    lateinit var countryCodeAdapter : CountryCodeAdapter
    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException; this
     * class never assigns it.
     */
    lateinit var selectedCountryCode : String

    /**
     * Sends a high-priority click event with the phone number as value2 and the country code as
     * tribe; either may be null.
     */
    fun trackSendOtpClick(countryCode : String?, phoneNumber : String?){
        //tracker
        AnalyticsLogger.instance.logEvent(
            1620340L, StatsPriority.HIGH,
            "click",
            "click_send_otp",
            value2 = phoneNumber,
            tribe = countryCode
        )
    }

    /**
     * setContentView must come before any synthetic view access, and the result observer is
     * attached only after every view is set up.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login)
        CommonUtils.setTransparentStatusBar(this
        )
        etloginPhoneNumber.requestFocus()
        // requestFocus can fail, so the keyboard is forced up only when the field really holds
        // focus.
        if (etloginPhoneNumber.hasFocus()) {
            (etloginPhoneNumber.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.toggleSoftInput(
                InputMethodManager.SHOW_FORCED, 0
            )
        }
        val pkgHashHelper = PkgHashHelper(this)
        val appSignatures = ArrayList<String>()
        // Collects one hash per signing signature, skipping null hashes; a missing package is
        // logged and leaves the list empty.
        try {
            val packageName = pkgHashHelper.packageName
            val signatures = pkgHashHelper.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            for (signature in signatures) {
                val hash = PkgHashHelper.computeHash(packageName, signature.toCharsString())
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash))
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("MainActivity", "Unable to find package to obtain hash.", e)
        }
        Log.i(logTag, "HashKey: " + appSignatures[0])


        var e164: String? = null
        // Without extras or a "phone_number" entry, e164 stays null and the field keeps its layout
        // text.
        val bundle = intent.extras
        if (bundle != null) {
            e164 = bundle.getString("phone_number")
        }
        headerloginTitleText.text = getString(R.string.welcome)
        headerloginSubtitleText.text = getString(R.string.dssl_season3)
        btnLogin.text = getString(R.string.send_otp)
        if (null != e164) {
            etloginPhoneNumber.setText(e164)
        }

        etloginPhoneNumber.setSelection(etloginPhoneNumber.text.length)
        btnLogin.setOnClickListener(LoginSubmitClickListener(this))
        if(etloginPhoneNumber.length()==0) {
            btnLogin.isEnabled= true
            btnLogin.setColors(R.color.white,R.color.white)
        }
        etloginPhoneNumber.addTextChangedListener(PhoneTextWatcher(this))
        // The spinner gets its adapter before its selection listener is attached.
        countryCodeAdapter = CountryCodeAdapter(this)
        spnrLoginCountry.adapter = countryCodeAdapter
        spnrLoginCountry.onItemSelectedListener = CountrySelectListener(this)
        // Drop any stored session data before a new login
        viewModel.sharedPrefUtil.sharedPreferences.edit().remove("token").remove("userId").remove("activeProfileId")
            .remove("fcmDeviceToken").remove("userProfileMaxLimit").remove("isInAppRatingEnabled")
            .remove("is_alternate_login_closed").remove("nounce").remove("identity_account_id").remove("id_token")
            .apply()
        // apply() updates the in-memory prefs at once, so the userId removed just above reads back
        // as the default 0 and stats receive "0".
        StatsManager.instance.setUserId("${viewModel.sharedPrefUtil.sharedPreferences.getInt("userId", 0)}")
        // The fetch runs on the io scheduler and is delivered on ui; both outcomes are dropped,
        // and the subscription is held in the view model's composite disposable.
        viewModel.dsslRepository.getProfileCount()
            .subscribeOn(viewModel.rxSchedulers.io())
            .observeOn(viewModel.rxSchedulers.ui())
            .subscribeBy(onError = {}, onSuccess = {})
            .addTo(viewModel.compositeDisposable)
        // Sent on every onCreate, so a recreated activity reports the view again.
        StatsEvent.Builder(1620330L, StatsPriority.LOW).apply{
            counter("view_login_screen")
            kingdom("act_dssl")
            phylum("view")
            tribe("")
            value2("")
            value1("")
        }.build().send()

        // The flag is written before the alarms are scheduled, so they are set only on a run that
        // finds it false.
        val sharedPref = getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
        val isScheduled = sharedPref.getBoolean("isLoginDropNotificationScheduled", false)
        if(!isScheduled){
           sharedPref.edit().putBoolean("isLoginDropNotificationScheduled", true).apply()
           AndroidUtils.scheduleOneTimeAlarm(this, 10, 996, 14)
           AndroidUtils.scheduleDailyAlarmTomorrow(this, 17, 0, 997, 14)
       }



        viewModel.result.observe(this, LoginStateObserver(this))
    }

    companion object {
        const val DEFAULT_FLAG: Int= 0
    }
}
