/*
 * Shared helpers for the stats code and the screens: they sign stats requests with HMAC-SHA256,
 * format server-adjusted timestamps, map event names to event groups and table names, describe the
 * device and network, and provide small UI, analytics and parsing utilities. initEventNames must
 * run before eventNames is read, and it fills the list with either the plain names or the "stage"
 * names depending on StatsConfig.isCounterMode. toEventGroup and toTableName accept both sets.
 * signRequest puts the timestamp into both the signed text and the key, so a signature matches
 * only the exact timestamp string it was made with.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.core.text.HtmlCompat
import app.stats.StatsConfig
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CommonUtils {

    /**
     * Filled by initEventNames; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventNames: ArrayList<String> //list of event names

    /**
     * Signs a stats request. The text is six KEY:value pairs joined by underscores in fixed order,
     * such as X-TNL-APPID:a_X-TNL-APPVERSION:1_..._X-TNL-TIMESTAMP:t, and the HMAC key is
     * label_appId_deviceId_timestamp. Null values are appended as the text "null". Returns the
     * 64-character lowercase hex HMAC-SHA256, or an empty string if encoding, key or algorithm
     * setup fails.
     */
    @JvmStatic
    fun signRequest(config: StatsConfig, payload: String?, deviceOs: String?, timestamp: String?): String {


        //parameter order is fixed and not sorted
        val urlParams = java.lang.StringBuilder()
        urlParams.append("X-TNL-APPID:").append(config.appId).append("_")
        urlParams.append("X-TNL-APPVERSION:").append(config.appVersion).append("_")
        urlParams.append("X-TNL-DEVICEID:").append(config.deviceId).append("_")
        urlParams.append("X-TNL-DEVICEOS:").append(deviceOs).append("_")
        urlParams.append("X-TNL-FEATURES:").append(payload).append("_")
        urlParams.append("X-TNL-TIMESTAMP:").append(timestamp)


        //secretKey =  {LABEL}_{APP_ID}_{DEVICE_ID}_{TIMESTAMP}
        val secretKey =
            "" + config.label + "_" + config.appId + "_" + config.deviceId + "_" + timestamp


        val sig: String
        var mac: Mac
        try {
            //create app specific encoding key
            mac = Mac.getInstance("HmacSHA256")
            val secretKeySpec =
                SecretKeySpec(secretKey.toByteArray(charset("utf-8")), mac.algorithm)
            mac.init(secretKeySpec)
            //sign data
            val dataLen = urlParams.toString().toByteArray(charset("utf-8"))

            val sigBytes = mac.doFinal(dataLen)
            val sb = StringBuilder()
            for (b in sigBytes) {
                // Masking with 0xFF turns a signed byte into a value from 0 to 255, so -1 becomes
                // "ff". Single-digit results get a leading zero, so 10 becomes "0a", and each byte
                // always takes two hex characters.
                val st = Integer.toHexString(b.toInt() and 0xFF)
                if (st.length == 1) {
                    sb.append('0')
                }
                sb.append(st)
            }

            sig = sb.toString()  //generated signature as a result of hashing

        } catch (ignore: UnsupportedEncodingException) {
            return ""
        } catch (ignore: InvalidKeyException) {
            return ""
        } catch (ignore: NoSuchAlgorithmException) {
            return ""
        }

        return sig  //generated signature as a result of hashing
    }

    /**
     * Returns the current time as a UTC "yyyy-MM-dd HH:mm:ss.SSS" string, shifted onto the server
     * clock when serverStartTime is non-zero. With serverStartTime=1,000,000,
     * localStartTime=900,000 and now=950,000, ts becomes 1,050,000, which is 50,000 ms after the
     * server start. A zero serverStartTime uses the device clock unchanged, and a formatting
     * failure yields the literal string "null".
     */
    @JvmStatic
    fun formatTimestamp(serverStartTime : Long, localStartTime: Long): String {

        var ts = System.currentTimeMillis()
        if(serverStartTime != 0L)
        {
            ts = ts - localStartTime + serverStartTime
        }
        //Format timestamp in standard format
        val sdf = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            sdf.format(Date(ts))
        } catch (ignore: Exception) {
            "null"
        }
        return sdf


    }

    //Converts table name to its corresponding eventgroup name (eg counter -> event)
    fun toEventGroup(tableName: String?): String {
        if (tableName == null) { //no table name, no event group
            return ""
        }

        var et = ""

        // Staging and premium names share the group of their base name. Any unlisted name falls
        // through to the empty string.
        when (tableName) {
            "user", "userstage" -> et = "user"
            "session", "sessionstage" -> et = "session"
            "counter", "counterstage", "counterpremium" -> et =
                "event"
            "payment", "paymentstage" -> et = "payment"
            "appsflyer", "appsflyerstage" -> et = "appsflyersdk"

        }

        return et
    }

    //fetches information about device in JSON format
    fun getDeviceInfoJson(): String {
        // Gson serializes this into an object such as
        // {"brand":..,"model":..,"release":..,"sdk_int":..}; because it is a HashMap, the key
        // order isn't fixed.
        val dData = HashMap<String?, Any?>()
        dData["brand"] = Build.BRAND
        dData["model"] = Build.MODEL
        dData["release"] = Build.VERSION.RELEASE
        dData["sdk_int"] = Build.VERSION.SDK_INT //API level of android
        val gson = Gson()
        return gson.toJson(dData)
    }

    /**
     * Classifies the active network. A null context gives null, no active network gives "offline",
     * Wi-Fi gives "wifi", and any other non-mobile type gives "other". Mobile networks get a
     * generation bucket by subtype: HSPAP gives "3g", LTE gives "4g", and an unlisted subtype such
     * as NR gives "NA".
     */
    @JvmStatic
    fun getNetworkType(activity: Context?): String? {
        if (activity == null) return null

        val connMgr =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.getActiveNetworkInfo()

        if (networkInfo != null) {
            if (networkInfo.type === ConnectivityManager.TYPE_MOBILE) {
                val state: String
                when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> state =
                        "2g"

                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD -> state =
                        "3g"

                    TelephonyManager.NETWORK_TYPE_LTE -> state =
                        "4g"

                    else -> state = "NA"
                }
                return state
            } else if (networkInfo.type === ConnectivityManager.TYPE_WIFI) {
                return "wifi"
            } else {
                return "other"
            }
        } else {
            return "offline"
        }
    }

    //Converts event name to its corresponding table name (eg session -> sessions)
    @JvmStatic
    fun toTableName(tableName: String?): String {
        if (tableName == null) { //no event name, no table name
            return ""
        }

        var t_name = ""

        // Uses the same grouping as toEventGroup but names the storage table. For example,
        // "counterpremium" gives "events", and unknown names give the empty string.
        when (tableName) {
            "userstage", "user" -> t_name = "user"
            "sessionstage", "session" -> t_name = "sessions"
            "counterstage", "counter", "counterpremium" -> t_name =
                "events"
            "paymentstage", "payment" -> t_name = "payments"
            "appsflyerstage", "appsflyer" -> t_name = "appsflyer_sdk"
        }

        return t_name
    }

    /**
     * From API 28 this reads longVersionCode, which holds versionCodeMajor in its upper 32 bits.
     * Older devices get the int versionCode widened to Long.
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = if (Build.VERSION.SDK_INT >= 28) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }

        return versionCode
    }

    /*
     * Set the status bar to transparent
     * */
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.getWindow()

        // No translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Transparent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR switches
        // its icons to dark. The transparent color only takes effect because
        // DRAWS_SYSTEM_BAR_BACKGROUNDS was set above.
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        )
        window.setStatusBarColor(Color.TRANSPARENT)
    }

    /** Sets one attribute of the user's CleverTap profile. */
    fun setSubscriberAttribute(activity: Activity, key: String, value: Any?) {
        // getDefaultInstance can return null, in which case ?. skips the push. The single-entry
        // map updates just this key on the profile.
        CleverTapAPI.getDefaultInstance(activity.applicationContext)?.pushProfile(mapOf(key to value))
    }

    @JvmStatic
    fun logAppsFlyerEvent(context: Context, eventName: String, eventMap: Map<String, Any?>?) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, null)
    }

    /**
     * config must be non-null or the !! throws. Each call replaces the list with five names: the
     * plain ones in counter mode and the "stage" variants otherwise. toEventGroup and toTableName
     * map both variants to the same groups and tables.
     */
    fun initEventNames(config: StatsConfig?) {
      //initialize event names
        CommonUtils.eventNames = ArrayList<String>()

        if (config!!.isCounterMode) {
            CommonUtils.eventNames.add("session")
            CommonUtils.eventNames.add("counter")
            CommonUtils.eventNames.add("user")
            CommonUtils.eventNames.add("payment")
            CommonUtils.eventNames.add("appsflyer")
        } else {
            CommonUtils.eventNames.add("sessionstage")
            CommonUtils.eventNames.add("counterstage")
            CommonUtils.eventNames.add("userstage")
            CommonUtils.eventNames.add("paymentstage")
            CommonUtils.eventNames.add("appsflyerstage")
        }
    }




    /**
     * True for null or zero-length text.
     */
    fun isNullOrEmpty(charSequence: CharSequence?): Boolean {
        return charSequence == null || charSequence.length == 0
    }


    @JvmStatic
    fun isOnline(context: Context?): Boolean {
        // A null context or any exception from the lookup gives false. Otherwise the result is
        // true only when the active network is both available and connected.
        if (context != null) {
            try {
                val cm = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                return (cm.activeNetworkInfo != null
                        && cm.activeNetworkInfo!!.isAvailable
                        && cm.activeNetworkInfo!!.isConnected)
            } catch (exception: Exception) {

            }

        }
        return false
    }

    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean {
        // activity must be non-null or the !! throws. The result is true only while the activity
        // is neither finishing nor destroyed.
        return !activity!!.isFinishing() && !activity.isDestroyed()
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block-level elements with blank lines, matching the fromHtml
     * output from before Android N.
     */
    fun fromHtml2(html: String): Spanned {
        val result: Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        return result
    }

    /**
     * Returns 0 instead of throwing: "42" gives 42, while "", "4x" and values beyond Long's range,
     * such as "9223372036854775808", all give 0.
     */
    @JvmStatic
    fun parseLongOrZero(value: String): Long {
        var result: Long = 0
        try {
            result = value.toLong()
        } catch (ignore: NumberFormatException) {

        }
        return result
    }
}
