/*
 * Runs the OTP verification screen after a phone number is entered. onCreate registers an
 * SmsReceiver for SMS Retriever broadcasts and starts the retriever, so an incoming code arrives
 * in onOtpReceived and is typed into the OtpView. It also hands the activity itself to separate
 * listener and observer classes, which reach its public fields, `_$_findCachedViewById` and
 * cancelCountDownTimer. After verification, handleLaunchActivity stores the phone number in
 * preferences, records the user type and opens profile setup or the main screen. For returning
 * users it also pushes a CleverTap profile. The receiver and countdown timer are released in
 * onOtpReceived, cancelCountDownTimer or onDestroy.
 */
package com.lannevik.dssl.login.ui

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lannevik.authlib.AuthSDK
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.UserProfiles
import com.lannevik.dssl.profile.setup.SetUpProfileActivity
import com.lannevik.uikit.widget.AppTextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.TaskExecutors
import com.mukesh.OtpView
import com.clevertap.android.sdk.CleverTapAPI
import app.common.AndroidUtils
import app.common.CommonUtils
import app.common.Resource
import app.prefs.DsslPreferences
import app.core.login.SmsReceiver
import app.login.listener.ApiStartFailureListener
import app.login.listener.ApiStartSuccessListener
import app.login.listener.ChangeNumberClickListener
import app.login.listener.OtpStateObserver
import app.login.listener.OtpTextWatcher
import app.login.listener.PasteOtpListener
import app.login.listener.ResendOtpClickListener
import app.login.listener.ResendTextObserver
import app.login.listener.RetryVisibilityObserver
import app.login.listener.OtpCountDownTimer
import app.login.listener.VerifyRefHolder
import app.login.otp.VerifyOtpViewModel
import app.stats.StatsEvent
import app.stats.StatsPriority
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VerifyActivity : AppCompatActivity(), SmsReceiver.Listener {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /**
     * Log tag taken from LoginActivity's simple name rather than from this class.
     */
    @JvmField val tag = LoginActivity::class.java.simpleName
    val viewModel: VerifyOtpViewModel by viewModel()
    lateinit var sharedPrefUtil: DsslPreferences
    /**
     * Stays "manual" unless onOtpReceived switches it to "auto", so listeners can tell whether the
     * code was typed or filled from the SMS.
     */
    var otpMode = "manual"
    @JvmField var autoVerified = false
    var smsReceiver: SmsReceiver? = null
    /**
     * Not created in this class; cancelCountDownTimer and onDestroy cancel it and reset it to
     * null.
     */
    @JvmField var countDownTimer: OtpCountDownTimer? = null

    /**
     * Both values come from the intent extras. They are joined for display and for the stored
     * phone strings; a missing extra shows up as the text "null" in those strings.
     */
    @JvmField var phoneNumber: String? = null
    @JvmField var countryCode: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify)
        sharedPrefUtil = DsslPreferences(this)
        // The returned instance is not kept; handleLaunchActivity fetches the default instance
        // again when it needs it.
        CleverTapAPI.getDefaultInstance(applicationContext)
        CommonUtils.setTransparentStatusBar(this)
        // Any exception while registering the receiver or starting the retriever is only logged.
        // The rest of onCreate still runs, so manual entry and the observers are still wired.
        try {
            // The listener is attached before registration so that the first broadcast already
            // reaches onOtpReceived, onTimeout or onError.
            smsReceiver = SmsReceiver().apply {
                listener = this@VerifyActivity
            }
            val smsFilter = IntentFilter().apply {
                addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            }
            registerReceiver(smsReceiver, smsFilter)

            // Start listening for the OTP SMS.
            SmsRetriever.getClient(this)
                .startSmsRetriever()
                .addOnSuccessListener(
                  /* executor= */ TaskExecutors.MAIN_THREAD,
                    ApiStartSuccessListener(this)
                )
                .addOnFailureListener(
                  /* executor= */ TaskExecutors.MAIN_THREAD,
                    ApiStartFailureListener(this)
                )
        } catch (e: Exception) {
            Timber.d(tag, "${e.printStackTrace()}")
        }
        // Each listener and observer below receives the activity itself rather than a narrower
        // callback.
        viewModel.accountsResult.observe(this, OtpStateObserver(this))
        intent.extras?.let { extras: Bundle ->
            phoneNumber = extras.getString("phone_number")
            countryCode = extras.getString("country_code")
            extras.getString("country_display")
        }
        findViewById<AppTextView>(R.id.headerTitleText)
            .setText(getString(R.string.verify))
        findViewById<AppTextView>(R.id.headerSubtitleText)
            .setText(getString(R.string.sent_otp_to))
        // For example, country code "+91" and number "9876543210" display as "+91 9876543210".
        findViewById<AppTextView>(R.id.tvPhoneNo)
            .setText("${countryCode} ${phoneNumber}")

        findViewById<AppTextView>(
            R.id.tvPhoneNo
        ).setOnClickListener(ChangeNumberClickListener(this))
        findViewById<AppTextView>(
            R.id.tvResendCallMe
        ).setOnClickListener(ResendOtpClickListener(this))
        findViewById<OtpView>(R.id.etOTP)
            .setLineColor(
                resources.getColor(
                    R.color.white
                )
            )
        findViewById<OtpView>(R.id.etOTP)
            .setTextColor(Color.BLACK)
        findViewById<OtpView>(R.id.etOTP)
            .setOtpCompletionListener(VerifyRefHolder(this))
        findViewById<OtpView>(R.id.etOTP)
            .addTextChangedListener(OtpTextWatcher(this))
        findViewById<OtpView>(R.id.etOTP)
            .setOnLongClickListener(PasteOtpListener(this))
        viewModel.otpMessage.observe(this, RetryVisibilityObserver(this))
        viewModel.otpState.observe(this, ResendTextObserver(this))
    }


    /**
     * A retriever timeout does nothing here; the receiver stays registered until onDestroy.
     */
    override fun onTimeout() {
    }

    override fun onOtpReceived(otp: String) {
        // Setting the text fires the OtpTextWatcher added in onCreate, just as typing would.
        findViewById<OtpView>(R.id.etOTP).setEnabled(true)
        otpMode = "auto"
        findViewById<OtpView>(R.id.etOTP).setText(otp)
        // The receiver is unregistered after the first code and set to null, so onDestroy does not
        // unregister it a second time, which Android rejects.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }

    /**
     * Shows the receiver's error text as a centered toast; the screen stays open for manual entry.
     */
    override fun onError(error: String) {
        AndroidUtils.showCenteredToast(
            applicationContext,
            error
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for this request code are forwarded to AuthSDK; all others are ignored.
        if (requestCode == 9101) {
            AuthSDK.handleResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reopens LoginActivity with the current number as an extra before this screen closes.
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("phone_number", phoneNumber)
        startActivity(intent)
        finish()
    }

    /**
     * With "+91" and "9876543210", phonenumber is "+91-9876543210" and the dash-free form is
     * "+919876543210"; both are stored for CleverTap.
     */
    fun handleLaunchActivity(authResponse: Resource<UserProfiles>?) {
        Timber.d("handleLaunchActivity ${authResponse?.data?.userProfiles}")

        val phonenumber = countryCode + "-"+phoneNumber
        Timber.d("Phone number$phonenumber")
        val phonenumberWithoutDash = phonenumber.replace("-","")

        sharedPrefUtil.putString2("cleverTapPhoneNoWithCode", phonenumber)
        sharedPrefUtil.putString2("cleverTapPhoneNo", phonenumberWithoutDash)
        // Only an explicitly empty profile list counts as a new user. A null response, data or
        // list gives null here, so it takes the existing-user branch.
        if (authResponse?.data?.userProfiles?.isEmpty() == true) {
            sharedPrefUtil.putBoolean2("isHomeDropNotificationScheduled", false)
            trackUserType("new")
            startActivity(Intent(this, SetUpProfileActivity::class.java))
            finish()
        } else {
            sharedPrefUtil.putBoolean2("isHomeDropNotificationScheduled", true)
            trackUserType("existing")
            startActivity(Intent(this, MainActivity::class.java))
            // finish() does not end this method; the CleverTap profile is still built and sent
            // after the main screen is started.
            finish()
            val hashMap: HashMap<String, Any?> = HashMap<String, Any?>()

            val clevertapPhone = countryCode + "-"+phoneNumber
            Timber.d("Phone number$clevertapPhone")
            val clevertapPhoneWithoutDash = clevertapPhone.replace("-","")

            // Profile 0 is read through safe calls, so a null list yields null fields instead of a
            // crash.
            if(authResponse?.data?.userProfiles?.get(0)?.isWhatsAppOptIn == true)
            {
                sharedPrefUtil.putBoolean2("whatsapp_opt_in_app", true)
                sharedPrefUtil.putBoolean2("whatsapp_opt_in", true)
            }

            Timber.d("Whats Opt In::"+authResponse?.data?.userProfiles?.get(0)?.isWhatsAppOptIn)

            hashMap["Identity"] = clevertapPhone
            hashMap["Event Action"] = "creation"
            hashMap["Phone"] = clevertapPhoneWithoutDash
            // Falls back to -1 when no userId has been saved.
            hashMap["Student Id"] = sharedPrefUtil.getInt("userId", -1)
            // toString() on a null field stores the text "null", not an absent value.
            hashMap["Name"] = authResponse?.data?.userProfiles?.get(0)?.fullName.toString()
            hashMap["Grade"] = authResponse?.data?.userProfiles?.get(0)?.grade.toString()
            hashMap["City"] = authResponse?.data?.userProfiles?.get(0)?.cityName.toString()
            hashMap["School Name"] = authResponse?.data?.userProfiles?.get(0)?.schoolName.toString()
            hashMap["School ID"] = authResponse?.data?.userProfiles?.get(0)?.schoolUid.toString()

            // Email and push are always sent as false and SMS as true; only the WhatsApp flag
            // depends on the profile.
            hashMap["MSG-email"]=false
            hashMap["MSG-push"]=false
            hashMap["MSG-sms"]=true
            hashMap["MSG-whatsapp"] = authResponse?.data?.userProfiles?.get(0)?.isWhatsAppOptIn == true

            Timber.d("Clever Tap ::"+hashMap)
            val clevertap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(applicationContext)
            // onUserLogin sends the identity map; the next call adds "DSSL" to the multi-value
            // "Product" property of the same default instance.
            clevertap?.onUserLogin(hashMap)
            val clevertap2: CleverTapAPI? = CleverTapAPI.getDefaultInstance(applicationContext)
            clevertap2?.addMultiValueForKey("Product", "DSSL")
        }
    }

    /*
     * Cancels the running CountDownTimer, if any, and clears it.
     */
    fun cancelCountDownTimer() {
        // Calling this again after the timer is cleared does nothing.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // smsReceiver is non-null here only if onOtpReceived never ran.
        if(smsReceiver != null) {
            unregisterReceiver(smsReceiver)
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Send the available StatsEvent.
     * */
    fun trackEvent(
         timestamp: Long,
        priority: StatsPriority,
        phylum: String,
        counter: String,
        tribe: String = ""
    ) {
        // Every event is tagged with the fixed kingdom "act_dssl" and sent as soon as it is built;
        // tribe defaults to an empty string.
        StatsEvent.Builder(
            timestamp,
            priority
        )
            .withKingdom("act_dssl")
            .withPhylum(phylum)
            .withCounter(counter)
            .withTribe(tribe)
            .build()
            .send()
    }

    /**
     * @STATS
     * Track User type as [new, existing]
     */
    fun trackUserType(userType: String) {
        // Passes the fixed value 1620920 as the timestamp and userType ("new" or "existing") as
        // the tribe.
        trackEvent(
            1620920,
            StatsPriority.HIGH,
            "user_type",
            "user_details",
            userType
        )
    }

    internal companion object {
        const val DEFAULT_INT = 0
    }
}
