/*
 * Hosts one web page in a WebView and acts as the native side of that page. onCreate reads the
 * session from DsslPreferences and the page choice from the intent extras, builds the page URL
 * from them, and passes it to setupWebView. setupWebView wires a WebViewHelper (listener set to
 * this activity) behind a JsBridge, so calls from the page come back through the WebViewListener
 * overrides here. Those handlers save or share certificate images, schedule or cancel reminder
 * alarms, push analytics events and move to other screens. Preferences and intent extras must be
 * read before buildPageUrl runs, because the URL and its side effects depend on them.
 */
package com.lannevik.dssl.webview.ui

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.FileProvider

import app.review.InAppReviewController
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.notification.NotificationReceiver
import com.lannevik.dssl.practice_test.Test
import com.lannevik.dssl.webview.model.JSCTResponseReader
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppGradientTextView

import app.mivinia.dialog.BtlaDialogFragment
import app.common.AndroidUtils
import app.common.CommonUtils
import app.common.ConnectivityReceiver
import app.analytics.AnalyticsLogger
import app.notification.NotificationHelper
import app.notification.ShareData
import app.prefs.DsslPreferences
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.webview.JsBridge
import app.webview.WebLinkType
import app.webview.WebViewHelper
import app.webview.WebViewMessageHandler
import app.webview2.WebViewDialogDismisser
import app.webview2.WebViewLauncher
import app.webview2.WebViewPlayStoreOpener
import app.webview2.WebViewReloader
import app.webview2.WebViewRetryClickListener
import app.webview2.WebViewSettingsClickListener
import app.webview2.WebViewShareImageTask
import app.webview2.WebViewTestInfoSender
import app.webview2.WebViewUserInfoSender

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import app.locale.LocaleManager as LocaleManagerHolder

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class WebViewActivity : AppCompatActivity(), WebViewHelper.WebViewListener, ConnectivityReceiver.NetworkStateListener {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    val TAG = "WebViewActivity"
    /**
     * Instance field, so the fixed-time reminder in scheduleRoundNotifications is set at most once
     * per activity instance; a new instance can schedule it again.
     */
    private var alarmScheduled = false
    /**
     * Holds the Base64 image text from onDownload until saveCertificate runs, which may only
     * happen after the permission dialog returns.
     */
    private var certificateData: String? = null
    private var certificateName: String? = ""
    /**
     * Read once, on first access, and cached for the life of the activity. If prefs is still null
     * at that point, the value is false.
     */
    private val inAppRatingEnabled: Boolean by lazy {
        prefs?.getBoolean("isInAppRatingEnabled", false) == true
    }
    /**
     * Set only at the end of a successful setupWebView. While it is null, onBackPressed falls back
     * to the default back behaviour.
     */
    var jsBridge: WebViewHelper? = null
    var language = "en"
    private var linkType: WebLinkType? = null
    @JvmField var practiceTest: Test? = null
    private var prefs : DsslPreferences?=null
    @JvmField var studentDetails: StudentDetails? = null
    private var token: String? = ""
    /**
     * -1 marks "no user stored" and is the same default used by every getInt("userId") read in
     * this class.
     */
    private var userId = -1
    private var webView: WebView? = null

    /**
     * Logs the back-button event, then closes only this activity.
     */
    override fun onClose() {
        victoriaSendEvent(1620950L, StatsPriority.LOW, "click", "back_button_click_native", "", "view_past_winners")
        finish()
    }

    override fun onEmailUsTapped() {
        victoriaSendEvent(1620520L, StatsPriority.HIGH, "click", "click_contact_us", "contact_us_via_email")
        // SENDTO with a bare mailto: URI limits the chooser to email apps; the address and subject
        // travel as extras.
        val intent = Intent("android.intent.action.SENDTO")
        intent.data = Uri.parse("mailto:")
        intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@mail.example"))
        intent.putExtra("android.intent.extra.SUBJECT", "Query regarding DSSL")
        // Starts the intent only when some app can handle it, so a device without an email app
        // does nothing instead of throwing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCallUsTapped() {
        victoriaSendEvent(1620530L, StatsPriority.LOW, "click", "click_contact_us", "contact_us_via_helpline")
        try {
            if (AndroidUtils.hasTelephony(this)) {
                // ACTION_DIAL only fills in the dialer and does not need the CALL_PHONE
                // permission.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:5550100000")
                startActivity(intent)
            } else {
                AndroidUtils.showSnackbar(webView, getString(R.string.call_feature_not_available))
            }
        } catch (e: Exception) {
            AndroidUtils.showSnackbar(webView, getString(R.string.something_went_wrong_msg))
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            // Every setup step is inside the try, so a failure anywhere, including inflating a
            // layout with a WebView, shows the no_webview toast and finishes.
            setContentView(R.layout.activity_dssl_home_demo)
            prefs = DsslPreferences(this)
            userId = prefs!!.getInt("userId",-1)
            token = prefs?.getString("token", "")
            webView = findViewById(R.id.webview)
            // Must run before buildPageUrl, which reads linkType, studentDetails and practiceTest;
            // language is also read before the URL is built for the same reason.
            readIntentExtras()
            language = prefs?.getString("language_key", "en") ?: "en"
            val url = buildPageUrl()
            CommonUtils.setTransparentStatusBar(this)
            // The connectivity check happens only once, here; later changes are handled by
            // onNetworkChanged while the activity is resumed.
            if (AndroidUtils.isNetworkConnected(this)) {
                // The query carries the session token, so only the page address is logged
                Timber.d(url?.substringBefore('?'))
                setupWebView(url)
            } else {
                // Without a connection, the URL is built but never loaded, and this activity is
                // replaced by the offline screen.
                startActivity(Intent(this, NoInternetActivity::class.java))
                finish()
            }
            LocaleManagerHolder.getInstance().setLocale(this@WebViewActivity, Locale(language))
        } catch (e: Exception) {
            AndroidUtils.showCenteredToast(this, getString(R.string.no_webview))
            finish()
        }
    }

    /**
     * Each extra is type-checked before it is assigned, so a missing or wrongly typed extra leaves
     * the field at its previous value, which is null on first creation.
     */
    private fun readIntentExtras() {
        intent?.let {
            if (it.getSerializableExtra("link_type") is WebLinkType) {
                linkType = it.getSerializableExtra("link_type") as WebLinkType
            }
            if (it.extras != null) {
                val extras = it.extras
                if (extras?.getParcelable<Parcelable>("student_Details") is StudentDetails) {
                    studentDetails = extras.getParcelable("student_Details")
                }
                if (extras?.getParcelable<Parcelable>("test_details") is Test) {
                    practiceTest = extras.getParcelable("test_details")
                }
            }
        }
    }

    /**
     * Maps the link type to a page address. Some branches also schedule or cancel notifications as
     * a side effect, so calling this more than once repeats them. A null or unlisted type yields
     * null, and setupWebView then returns without loading anything.
     */
    private fun buildPageUrl(): String? = when (linkType) {
        WebLinkType.PRIVACY_POLICY -> "https://results.example/dssl/privacy-policy?app_type=dssl&lang_perf=" + language
        WebLinkType.TNC -> "https://results.example/dssl/tnc?app_type=dssl&lang_perf=" + language
        WebLinkType.FAQ -> "https://results.example/dssl/faq?app_type=dssl&lang_perf=" + language
        WebLinkType.HELP_AND_SUPPORT -> "https://results.example/dssl/help?app_type=dssl&lang_perf=" + language
        WebLinkType.PRACTICE_TEST -> "https://results.example/dssl/dssl-callback?" + buildCommonParams() + buildStudentParams(studentDetails) + "&page_path=/dssl-test/practice/" + practiceTest?.id + "&lang_perf=" + language + "&test_title=" + Uri.encode(practiceTest?.title)
        WebLinkType.MAIN_TEST -> {
            // For both test branches the block runs the scheduling call first, and its last
            // expression, the URL string, is the value of the branch.
            scheduleInstructionNotifications("round1");"https://results.example/dssl/dssl-callback?" + buildCommonParams() + buildStudentParams(studentDetails) + "&page_path=/test/instructions&lang_perf=" + language
        }
        WebLinkType.ROUND2_TEST -> {
            scheduleInstructionNotifications("round2");"https://results.example/dssl/dssl-callback?" + buildCommonParams() + buildStudentParams(studentDetails) + "&page_path=/test/instructions&lang_perf=" + language
        }
        WebLinkType.PRACTICE_TEST_ANALYSIS -> "https://results.example/dssl/dssl-callback?" + buildCommonParams() + "&name=" + Uri.encode(studentDetails?.fullName) + "&is_shortlisted_for_round2=" + studentDetails?.controlFlags?.isShortListedForRound2 + "&page_path=/dssl-test-result/practice/" + practiceTest?.practice_assignment_id + "&lang_perf=" + language
        WebLinkType.MAIN_TEST_ANALYSIS -> "https://results.example/dssl/dssl-callback?" + buildCommonParams() + "&page_path=/dssl-test-result/main-test/" + practiceTest?.practice_assignment_id + "&lang_perf=" + language
        WebLinkType.VIEW_CERTIFICATE -> {
            // Cancels the same request-code and notification-id pair (1009, 22) that
            // scheduleRoundNotifications sets for its fixed-time alarm.
            AndroidUtils.cancelNotification(applicationContext, 1009, 22);"https://results.example/dssl/dssl-callback?" + buildCommonParams() + "&page_path=/dssl-certificate&lang_perf=" + language
        }
        // These pages get no token or session parameters and no language parameter.
        WebLinkType.ROUND2_WINNERS_LIST, WebLinkType.VIEW_PAST_WINNERS -> "https://results.example/dssl/winners"
        // The stored grade name is parsed as an integer. For example, "7" gives the path ending
        // "/7". A non-numeric or empty value throws NumberFormatException, which is caught in
        // onCreate. A null preference skips the let, so the text "null" is appended.
        WebLinkType.VIEW_SYLLABUS -> "https://results.example/dssl/dssl-syllabus/" + prefs?.getString("selected_grade_name", "")?.let { Integer.parseInt(it) }
        else -> null
    }
    /**
     * The fields are joined with no URL encoding. token, userId and profile_id come straight from
     * the stored values.
     */
    private fun buildCommonParams() = StringBuilder().apply {
        append("token=$token")
        append("&device_id=${AndroidUtils.getAndroidId(applicationContext)}")
        // Built from the user id, the Android id and the current time. For example, userId 42, id
        // "abc" and time 1000 give "42_abc_1000", so each call produces a new session id.
        val str = "${userId}_${AndroidUtils.getAndroidId(applicationContext)}_${System.currentTimeMillis()}"
        append("&session_id=$str")
        append("&user_id=$userId")
        append("&device_os=android")
        append("&app_type=dssl")
        append("&app_version=344")
        append("&profile_id=${prefs?.getInt("activeProfileId", 0)}")
    }

    /**
     * Names are URL-encoded. A null student or null field is appended as the literal text "null",
     * for example "&name=null".
     */
    private fun buildStudentParams(student: StudentDetails?) = StringBuilder().apply {
        append("&name=${Uri.encode(student?.fullName)}")
        append("&school=${Uri.encode(student?.schoolName)}")
        append("&is_shortlisted_for_round2=${student?.controlFlags?.isShortListedForRound2}")
    }

    /**
     * Guarded by a preference flag so the alarm pair is scheduled only once until
     * onTestInstructionRead clears the flag.
     */
    private fun scheduleInstructionNotifications(currentTestRound: String) {
        prefs?.let {
            // The flag is set after both alarms are requested. Since it is stored in preferences,
            // it outlives this activity instance.
            if (!it.getBoolean("isInstructionDropNotificationScheduled", false)) {
                val applicationContext = applicationContext

                AndroidUtils.scheduleOneTimeAlarm(applicationContext, 10, 1002, 17, currentTestRound)
                AndroidUtils.scheduleDailyAlarmTomorrow(applicationContext,17,0, 1003, 17,currentTestRound)

                it.putBoolean("isInstructionDropNotificationScheduled", true)
            }
        }
    }

    /**
     * Builds a javascript: URL by appending the parameter and a closing "')" to the given prefix.
     * The prefix is therefore expected to end with an opening call and quote, for example
     * "javascript:show('".
     */
    fun loadCertificateParams(functionName: String, param: String) {
        // Both kinds of quote in the parameter become backticks, so the parameter cannot end the
        // quoted string. For example, prefix "javascript:show('" with parameter a'b gives
        // "javascript:show('a`b')".
        val loadUrl = StringBuilder(functionName).append(param.replace("'", "`").replace("\"", "`")).append("')").toString()
        Timber.d("Certificate Params: " + loadUrl)
        try {
            webView?.loadUrl(loadUrl)
        } catch (e: Exception) {
            Log.d(TAG, "Error while loading param for $functionName")
        }
    }

    /**
     * Sends a stats event
     */
    fun victoriaSendEvent(kId: Long, priority: StatsPriority, phylum: String?, counter: String?, tribe: String?, family: String? = "") {
        // Every event from this screen uses kingdom "act_dssl". family defaults to an empty string
        // when callers omit it.
        val builder = StatsEvent.Builder(kId, priority)
        builder.kingdom = "act_dssl"
        builder.phylum = phylum
        builder.counter = counter
        builder.withTribe(tribe)
        builder.withFamily(family)
        builder.build().send()
    }
    /**
     * Same shape as victoriaSendEvent, with a fixed id, priority and counter; only the tribe comes
     * from the caller, and no family is set.
     */
    fun trackNoInternet(source: String) {
        val builder = StatsEvent.Builder(1620910L, StatsPriority.LOW)
        builder.kingdom = "act_dssl"
        builder.phylum = "click"
        builder.counter = "click_no_internet"
        builder.withTribe(source)
        builder.build().send()
    }

    /**
     * Setup webView
     */
    fun setupWebView(url: String?) {
        val url2 = url
        // Both guards return before any client or bridge is installed. jsBridge then stays null.
        if (webView == null) {
            Timber.d("DSSL webView is null")
            return
        } else if (url2 == null) {
            Timber.d("url is null")
            return
        } else {
            webView?.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // WebChromeClient reports 0–100, and Activity.setProgress expects 0–10000, so
                    // 100 becomes 10000.
                    this@WebViewActivity.setProgress(progress * 100)
                }
            })
            webView?.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The progress bar is looked up on each page finish and is only hidden, never
                    // shown again, by this client.
                    val progressBar = this@WebViewActivity.findViewById<ProgressBar>(R.id.progressBar)
                    progressBar?.visibility = View.GONE
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    super.onReceivedSslError(view, handler, error)
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    // Pages outside the DSSL site are opened in an external app
                    if (url.startsWith("https://results.example/dssl/")) {
                        // Returning false lets the WebView load the address itself.
                        return false
                    } else {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, request.url))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // true tells the WebView the navigation was handled here and must not be
                        // loaded in place.
                        return true
                    }
                }
            })
            // webView was already checked for null above. This line only narrows the nullable
            // field to a non-null local for the calls below.
            val view = webView ?: throw NullPointerException("DsslJSWrapper WebView cannot be null")
            val helper = WebViewHelper()
            helper.webView = view
            helper.url = url2
            helper.token = token
            helper.userId = userId.toLong()
            helper.listener = this@WebViewActivity
            helper.appVersion = "344"
            // The helper's session fields must be set before the bridge is registered, since the
            // message handler is built around this helper.
            val bridge = JsBridge()
            bridge.listener = WebViewMessageHandler(helper)
            // Exposes the bridge to page scripts under the name JSBridgePlugin. The interface is
            // available to pages loaded after this call, including the one loaded below.
            view.addJavascriptInterface(bridge, "JSBridgePlugin")
            val settings = helper.webView?.settings
            settings?.javaScriptEnabled = true
            settings?.cacheMode = WebSettings.LOAD_DEFAULT
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings?.useWideViewPort = false
            settings?.loadWithOverviewMode = true
            settings?.domStorageEnabled = true
            // Extra headers passed to loadUrl apply to this first request only, so later in-page
            // navigations do not carry them.
            val headers = HashMap<String, String?>()
            headers["X-DSSL-TOKEN"] = helper.token
            headers["X-DSSL-USER-ID"] = helper.userId.toString()
            headers["X-DSSL-DEVICEOS"] = "android"
            headers["X-DSSL-APPVERSION"] = helper.appVersion
            val pageUrl = helper.url
            if (pageUrl != null) {
                helper.webView?.loadUrl(pageUrl, headers)
            }
            // Assigned last, so onBackPressed routes back presses to the page only after the page
            // load has been started.
            jsBridge = helper
        }
    }

    /**
     * -> Called to schedule round notifications
     */
    private fun scheduleRoundNotifications(round: String) {
        // "round2" selects the second set of notification ids (19 and 20); any other value,
        // including "round1", selects 12 and 13. The request codes stay the same for both rounds.
        val applicationContext = applicationContext

        //Scheduling round notification
        AndroidUtils.scheduleOneTimeAlarm(applicationContext, 3, 993,
            if (round == "round2") 19 else 12, round)
        // Each reminder is set up as a one-time alarm plus a daily alarm. Both alarms in a pair
        // share the notification id but use different request codes.
        AndroidUtils.scheduleDailyAlarm(applicationContext,16,30,994,
            if (round == "round2") 19 else 12, round)

        //scheduling Secondary remiders for round notifications.
        AndroidUtils.scheduleOneTimeAlarm(applicationContext, 10, 995,
            if (round == "round2") 20 else 13, round)
        AndroidUtils.scheduleDailyAlarm(applicationContext,17,0, 1995,
            if (round == "round2") 20 else 13,round)

        // Unlike the alarms above, which are requested on every call, this fixed-time alarm is
        // guarded by the instance field.
        if (!alarmScheduled) {
            val applicationContext2 = applicationContext

            // Calendar.getInstance starts from the current moment, so only the time of day is
            // changed and the date stays today.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 20)
            calendar.set(Calendar.MINUTE, 30)
            calendar.set(Calendar.SECOND, 0)

            val intent = Intent(applicationContext2, NotificationReceiver::class.java)
            intent.putExtra("NOTIFICATION_ID", 22)
            intent.putExtra("NotificationRequestCode", 1009)
            intent.putExtra("CurrentTestRound", round)

            val pendingIntent: PendingIntent?
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The two flags are separate bits, so adding them gives the same value as or-ing
                // them. FLAG_IMMUTABLE is included on Android 12 and later, where a mutability
                // flag is required.
                PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 1009 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // replaces its extras, so a later call updates CurrentTestRound instead of adding a
            // second alarm.
            pendingIntent = PendingIntent.getBroadcast(applicationContext2, 1009, intent, flag)

            val alarmManager = applicationContext2.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // RTC_WAKEUP with the exact, allow-while-idle variant fires at the wall-clock time
            // even when the device is dozing. If the alarm service cannot be obtained, nothing is
            // scheduled, but the flag is still set.
            alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)

            alarmScheduled = true
        }

    }

    /**
     * Precondition: certificateData was set by onDownload. Empty or null data only shows a
     * snackbar.
     */
    fun saveCertificate() {
        if (TextUtils.isEmpty(certificateData)) {
            AndroidUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.string_no_data_message))
            return
        }

        try {
            // Invalid Base64 throws IllegalArgumentException. Bytes that are not an image make
            // decodeByteArray return null, which then fails at compress. Both cases end in the
            // catch below.
            val decodedString = Base64.decode(certificateData, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            // The file name is fixed, so each save overwrites the previous certificate in
            // app-private storage before a copy goes to the gallery.
            val file = File(filesDir, "Lannevik")
            file.mkdirs()
            val file2 = File(file, "Certificate.png")
            val fileOutputStream = FileOutputStream(file2)
            decodedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            // The gallery title is the file name plus a timestamp, for example
            // "Certificate.png_1000", so repeated saves get distinct titles.
            val mediaUrl = file2.name + "_" + System.currentTimeMillis()

            //Saving in device gallery
            MediaStore.Images.Media.insertImage(contentResolver, file2.absolutePath, mediaUrl, file2.name)
            if (file2.exists()) {
                val intent = Intent("android.intent.action.VIEW")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.data = FileProvider.getUriForFile(this@WebViewActivity, "com.lannevik.dssl.provider", file2)
                } else {
                    intent.setDataAndType(Uri.fromFile(file2), "image/*")
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // The notification opens the saved image through the view intent above, and it
                // shows the decoded bitmap as its icon.
                val builder = ShareData.Builder(0)
                builder.kind = 100
                builder.title = getString(R.string.discovery_school_super_league)
                builder.subtitle = String.format(resources.getString(R.string.download_notif_message), certificateName)
                builder.colorIndex = R.mipmap.ic_launcher
                builder.size = R.mipmap.ic_launcher
                builder.icon = decodedBitmap
                builder.intent = intent
                val shareData = builder.build()
                NotificationHelper.postNotification(this@WebViewActivity, shareData)

                AndroidUtils.showCenteredToast(this@WebViewActivity, getString(R.string.certificate_downloaded))
            } else {
                Timber.d(" File Certificate.png not exists")
            }

        } catch (e: Exception) {
            // Every failure in decoding, writing or posting is only logged. The user gets no
            // message.
            Timber.d(e.message)
            e.printStackTrace()
        }

    }

    /**
     * Logs the click event, then hands the fixed deep link to AndroidUtils.openDeepLink with the
     * given context.
     */
    fun openBranchApp(context: Context) {
        victoriaSendEvent(1620900L,StatsPriority.HIGH, "click", "click_reserve_live_class", "sample_test_analysis")
        val uri: Uri = Uri.parse("https://app.example")
        AndroidUtils.openDeepLink(context, uri)
    }

    /**
     * -> Keeps the certificate data and saves it once storage permission is granted
     */
    override fun onDownload(fileName: String, name: String?) {
        // The first argument is the Base64 image data, not a file name; it is stored and later
        // decoded by saveCertificate.
        if (TextUtils.isEmpty(fileName)) {
            AndroidUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.string_no_data_message))
        } else {
            // Stored before the permission check, so the data is still available when
            // onRequestPermissionsResult calls saveCertificate.
            certificateData = fileName
            certificateName = name
            // The request uses code 1, and the result arrives later in onRequestPermissionsResult.
            val hasPermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
            }
            // When permission is already held, the work is posted to the UI thread instead of
            // going through the permission dialog.
            if (hasPermission) {
                runOnUiThread(WebViewReloader(this))
            }
        }
    }

    /**
     * Only the first grant result is read, which matches the single permission requested in
     * onDownload.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, leads to neither a dialog nor
        // a save.
        if (grantResults.isNotEmpty()) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val dismisser = WebViewDialogDismisser.INSTANCE
                // The dialog is shown only while the activity is alive; AlertDialog.show on a
                // finishing activity would throw a window token error.
                if (!isDestroyed && !isFinishing) {
                    AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setMessage(R.string.no_write_permission)
                            .setPositiveButton(android.R.string.ok, dismisser)
                            .show()
                }
            } else {
                // Permission granted: saves using the data kept by onDownload.
                saveCertificate()
            }
        }
    }

    /**
     * Decodes the image here and leaves the sharing to WebViewShareImageTask. Empty input only
     * shows a snackbar, and decode errors are only logged.
     */
    override fun onShare(imageData: String, name: String?) {
        if (TextUtils.isEmpty(imageData)) {
            AndroidUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.string_no_data_message))
            return
        }

        try {
            val decodedString = Base64.decode(imageData, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            val text = getString(R.string.share_text)
            val subject = getString(R.string.share_subject)
            val imageTitle = String.format(resources.getString(R.string.share_image_name), name)
            // runOnUiThread runs the task at once when already on the main thread, and otherwise
            // posts it there.
            runOnUiThread(WebViewShareImageTask(decodedBitmap, text, subject, imageTitle, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The page's info requests are answered by tasks run on the UI thread with this activity
     * passed in.
     */
    override fun onUserInfoRequested() {
        runOnUiThread(WebViewUserInfoSender(this))
    }

    override fun onTestInfoRequested() {
        runOnUiThread(WebViewTestInfoSender(this))
    }

    /**
     * Cancels the same (1009, 22) pair that the fixed-time round alarm uses.
     */
    override fun onViewCertificateClicked() {
        AndroidUtils.cancelNotification(applicationContext, 1009, 22)
    }

    /**
     * Shows or hides the offline overlay in place, without leaving the page. The click listeners
     * are attached again each time the connection drops.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        if (!isConnected) {
            findViewById<View>(R.id.noInternetLayout).visibility = View.VISIBLE
            findViewById<AppGradientTextView>(R.id.close).setOnClickListener(WebViewRetryClickListener(this))
            findViewById<AppButton>(R.id.settings).setOnClickListener(WebViewSettingsClickListener(this))
        } else {
            findViewById<View>(R.id.noInternetLayout).visibility = View.GONE
        }
    }

    override fun onLaunchForceUpdate() {
        runOnUiThread(WebViewPlayStoreOpener(this))
    }

    /**
     * Students at or above the grade check get the installed app or an install prompt; everyone
     * else goes straight to the deep link.
     */
    override fun onLaunchBranchUrl(isBtlaGradeOrAbove: Boolean) {
        if (isBtlaGradeOrAbove) {
            var isAppInstalled = false
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means it is installed.
                applicationContext.packageManager?.getPackageInfo("com.lannevik.thelearningapp", 0)
                isAppInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
                isAppInstalled = false
            }
            if (isAppInstalled) {
                openBranchApp(this)
            } else {
                val supportFragmentManager = supportFragmentManager
                val onDownloadClick: () -> Unit = {
                    victoriaSendEvent(1621200L,StatsPriority.LOW, "click", "click_download_btla_app", "book_live_class")
                    openBranchApp(this)
                }
                // Shown only while the fragment manager is alive and the static isResumed flag is
                // set; otherwise the tap does nothing.
                if (!supportFragmentManager.isDestroyed && BtlaDialogFragment.isResumed) {
                    val dialog = BtlaDialogFragment()
                    // The callback is stored in a static field on the dialog class before show, so
                    // the dialog can call it when the download button is used.
                    BtlaDialogFragment.dismissCallback = onDownloadClick
                    val bundle = Bundle()
                    bundle.putInt("BtiaDialogType", 3)
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager, BtlaDialogFragment::class.java.getSimpleName())
                }
            }
        } else {
            // Users below the grade check open the deep link directly, without any logging.
            val uri = Uri.parse("https://app.example")
            AndroidUtils.openDeepLink(this, uri)
        }

    }

    /**
     * Offline, the user is sent to the offline screen and no events are logged. Online, the FAQ
     * page is launched.
     */
    override fun onFaqTapped() {
        if (!AndroidUtils.isNetworkConnected(this)) {
            startActivity(Intent(this, NoInternetActivity::class.java))
        } else {
            val priority = StatsPriority.LOW
            AnalyticsLogger.logEvent(1620630L, priority, "click", "click_faq_section", "more_section")
            AnalyticsLogger.logEvent(1620640L, priority, "view", "view_faq_section", "")
            WebViewLauncher.launch(this,WebLinkType.FAQ)
        }
    }

    override fun onShowAppRating() {
        // Uses the cached flag from the lazy property, so turning on the preference after first
        // access has no effect until the activity is recreated.
        if (inAppRatingEnabled) InAppReviewController(this).requestReview()
    }

    override fun onLogoutUser() {
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the whole back stack, so the login screen
        // becomes the only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onGoBack() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP finishes the activities above an existing MainActivity, this one included, and
        // brings MainActivity to the front.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onMainTestCompleted() {
        CommonUtils.logAppsFlyerEvent(this, "main test complete", null)
        val applicationContext = applicationContext
        //Cancelling Notifications on main test completed
        AndroidUtils.cancelNotification(applicationContext, 1004, 18)
        AndroidUtils.cancelNotification(applicationContext, 1005, 18)

        // These pairs match alarms scheduled elsewhere; for example, (1004, 18) and (1005, 18) are
        // the pairs set in onTestInstructionRead.
        AndroidUtils.cancelNotification(applicationContext, 1000, 16)
        AndroidUtils.cancelNotification(applicationContext, 1001, 16)

        AndroidUtils.cancelNotification(applicationContext, 1007, 21)
        AndroidUtils.cancelNotification(applicationContext, 1008, 21)

        // Round 1 is chosen only when the main test is not flagged as complete and there is no
        // offline result key. For example, a null flag with key "K" gives round 2, and a null
        // studentDetails gives round 1.
        if (studentDetails?.controlFlags?.hasMainTestCompleted != true && studentDetails?.offlineResultKey == null) {
            scheduleRoundNotifications("round1")
            return
        }
        scheduleRoundNotifications("round2")
        // A null key is sent as an empty string, so the event always carries the field.
        val offlineResultKey = if (studentDetails?.offlineResultKey != null) {
            studentDetails?.offlineResultKey!!
        } else {
            ""
        }
        val hashMap = HashMap<String, Any?>()
        hashMap["Student_Id"] = prefs?.getInt("userId",-1).toString()
        hashMap["Event Action"] = "View"
        hashMap["Product"] = "DSSL"
        hashMap["Event Action"] = "View"
        hashMap["Season"] = "5"
        hashMap["Priority"] = "P0"
        hashMap["offline_result_key"] = offlineResultKey
        hashMap["result_key_student_name"] = (studentDetails?.fullName).toString()
        hashMap["r2_test_completed"] = true
        Timber.d(" EVENT: dssl_round_2_test_completed$hashMap")
        // The round-2 completion event is pushed only on the round-2 path. getDefaultInstance can
        // return null, and then nothing is sent.
        CleverTapAPI.getDefaultInstance(applicationContext)?.pushEvent("dssl_round_2_test_completed", hashMap)
    }

    override fun onTestInstructionRead() {
        // A null studentDetails or a null flag counts as not completed, which selects "round1".
        val round = if (studentDetails?.controlFlags?.hasMainTestCompleted == true) "round2" else "round1"
        val applicationContext = applicationContext
        AndroidUtils.cancelNotification(applicationContext, 1002, 17)
        AndroidUtils.cancelNotification(applicationContext, 1003, 17)

        // Clears the guard used by scheduleInstructionNotifications, so opening a test again can
        // schedule the instruction alarms anew.
        prefs?.putBoolean("isInstructionDropNotificationScheduled", false)

        // Replaces the instruction reminders with the (1004, 18) and (1005, 18) pair, which
        // onMainTestCompleted later cancels.
        AndroidUtils.scheduleOneTimeAlarm(applicationContext, 40, 1004, 18, round)
        AndroidUtils.scheduleDailyAlarmTomorrow(applicationContext, 17, 0, 1005, 18, round)
    }

    /**
     * Null student or test fields become the text "null" through toString before the event is
     * pushed.
     */
    override fun onSampleTestStarted() {
        val hashMap = HashMap<String, Any?>()
        hashMap["Product"] = "DSSL"
        hashMap["Event Action"] = "Click"
        hashMap["Student_Id"] = prefs?.getInt("userId",-1).toString()
        hashMap["Grade"] = (studentDetails?.grade).toString()
        hashMap["Name"] = (studentDetails?.fullName).toString()
        hashMap["Sample Test Titles"] = (practiceTest?.title).toString()
        hashMap["School ID"] = (studentDetails?.schoolUid).toString()
        hashMap["Priority"] = "P0"

        CleverTapAPI.getDefaultInstance(applicationContext)?.pushEvent("DSSL_Sample test Started", hashMap)
    }

    override fun onSampleTestCompleted() {
        val hashMap = HashMap<String, Any?>()
        hashMap["Product"] = "DSSL"
        hashMap["Event Action"] = "View"
        hashMap["Student_Id"] = prefs?.getInt("userId",-1).toString()
        hashMap["Grade"] = (studentDetails?.grade).toString()
        hashMap["Name"] = (studentDetails?.fullName).toString()
        hashMap["Sample Test Titles"] = (practiceTest?.title).toString()

        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        // 12-hour time with an AM/PM marker, fixed to the Asia/Kolkata zone whatever the device
        // zone is; the marker text follows the default locale.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        val format = simpleDateFormat.format(date)
        println("sendDateTime ::" + format)
        hashMap["Date Time"] = format

        hashMap["School ID"] = (studentDetails?.schoolUid).toString()
        hashMap["Priority"] = "P0"
        CleverTapAPI.getDefaultInstance(applicationContext)?.pushEvent("DSSL_Sample test given", hashMap)
    }
    override fun onClevertapEvent(json: String?) {
        val gson = Gson()
        Timber.d("Practice test CleverTap::" + json)
        // Maps the page's JSON onto JSCTResponseReader. The event name and several values come
        // from its body, while the name and school id come from studentDetails.
        val fromJson = gson.fromJson(json, JSCTResponseReader::class.java)
        // A missing body means no event is sent.
        fromJson.body?.let { jSCTReaderBody ->
            val hashMap = HashMap<String, Any?>()
            hashMap["Product"] = "act_dssl_web"
            hashMap["Event Action"] = jSCTReaderBody.eventAction
            hashMap["Student_Id"] = prefs?.getInt("userId",-1).toString()
            hashMap["Grade"] = jSCTReaderBody.grade
            hashMap["Result declared"] = jSCTReaderBody.resultDeclared
            hashMap["Name"] = (studentDetails?.fullName).toString()
            hashMap["Result date"] = jSCTReaderBody.resultDate
            hashMap["School ID"] = (studentDetails?.schoolUid).toString()
            hashMap["Priority"] = "P0"
            val cleverTapClient = CleverTapAPI.getDefaultInstance(applicationContext)
            // The event name comes from the page payload; the properties use the fixed product tag
            // "act_dssl_web".
            cleverTapClient?.pushEvent(fromJson.body?.eventName, hashMap)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering on resume and unregistering on pause means network changes reach this
        // activity only while it is in the foreground. Both sides lock the same class object.
        synchronized(ConnectivityReceiver::class.java) {
            ConnectivityReceiver.register(this, this)
        }
    }

    override fun onPause() {
        super.onPause()
        synchronized(ConnectivityReceiver::class.java) {
            // The shared listener is cleared before the receiver is removed, so no callback
            // reaches this paused activity.
            ConnectivityReceiver.listener = null
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and the empty catch ignores that case.
            try {
                unregisterReceiver(ConnectivityReceiver.receiver)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Once the page is set up, the back key is passed to the page's getJson('onAndroidBack')
        // and the activity does not close by itself. Before that, the default behaviour applies.
        val jsbridge = jsBridge
        if(jsbridge != null) {
            val webView = jsbridge.webView
            webView?.loadUrl("javascript:getJson('onAndroidBack')")
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
