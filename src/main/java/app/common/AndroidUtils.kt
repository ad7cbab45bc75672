/*
 * Android helpers used across the app: they schedule and cancel reminder alarms that broadcast to
 * NotificationReceiver, check connectivity and installed packages, parse error bodies with Gson,
 * and show snackbars and centered toasts. Every alarm is built the same way, as a broadcast
 * PendingIntent keyed by a request code, carrying the notification id, the request code as an
 * extra and sometimes the current test round, so the cancel helpers can match what the schedule
 * helpers created. Scheduling a request code that is already in use replaces the earlier alarm,
 * because AlarmManager first cancels any alarm for the same PendingIntent.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.ErrorResponseParser
import com.lannevik.dssl.notification.NotificationReceiver
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import timber.log.Timber
import java.util.Calendar
import java.util.Date

object AndroidUtils {

    /**
     * Cancels the alarm that a schedule helper created for this request code. PendingIntent
     * matching ignores extras, so the request code together with the NotificationReceiver target
     * identifies the alarm, and the notificationId extra plays no part in the match.
     */
    @JvmStatic
    fun cancelNotification(context: Context, notificationRequestCode: Int, notificationId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationIntent = Intent(context, NotificationReceiver::class.java)
        notificationIntent.putExtra("NOTIFICATION_ID", notificationId)
        notificationIntent.putExtra(
            "NotificationRequestCode",
            notificationRequestCode
        )
        // Android 12 and later require every PendingIntent to declare its mutability.
        // UPDATE_CURRENT makes getBroadcast return the existing PendingIntent for this request
        // code with its extras replaced, rather than a new one.
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationRequestCode,
            notificationIntent,
            flag
        )

        // Removes the alarm from AlarmManager but leaves the PendingIntent itself valid, so a
        // later schedule call can reuse it.
        alarmManager.cancel(pendingIntent);

    }


    /**
     * Cancels whatever alarm is scheduled under request codes 993 and 994. The two notification
     * ids passed for each code don't change which alarm matches.
     */
    @JvmStatic
    fun cancelSecondaryReminders(context: Context) {
        cancelNotification(context, 993, 12)
        cancelNotification(context, 993, 19)
        cancelNotification(context, 994, 12)
        cancelNotification(context, 994, 19)
    }

    /**
     * Cancels whatever alarm is scheduled under request codes 995 and 1995, in the same way as
     * cancelSecondaryReminders.
     */
    @JvmStatic
    fun cancelPrimaryReminders(context: Context) {
        cancelNotification(context, 995, 13)
        cancelNotification(context, 995, 20)
        cancelNotification(context, 1995, 13)
        cancelNotification(context, 1995, 20)
    }

    /**
     * Returns the ANDROID_ID string from Settings.Secure, which may be null.
     */
    @JvmStatic
    fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Decodes an error body into ErrorResponseParser. Returns null when errorMessage is null or
     * when Gson throws on malformed JSON, and logs only a fixed message in that case.
     */
    fun parseErrorResponse(errorMessage: String?): ErrorResponseParser? {
        var parser: ErrorResponseParser? = null
        try {
            parser = Gson().fromJson(errorMessage, ErrorResponseParser::class.java)
        } catch (e: Exception) {
            Timber.e("Unable to parse error message")
        }
        return parser
    }

    /**
     * True when the device reports the telephony feature, so it is false on a device without a
     * cellular radio.
     */
    @JvmStatic
    fun hasTelephony(mcontext: Activity): Boolean {
        return mcontext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    }

    @JvmStatic
    fun hideKeyboard(mcontext: Activity) {
        try {
            val imm = mcontext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = mcontext.getCurrentFocus()
            // Without a focused view there is no window token to pass, so the keyboard is left as
            // it is. Any exception is logged and swallowed.
            if (view != null)
                imm.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    0
                )
        } catch (e: Exception) {
            Timber.e(e, "Couldn't hide keyboard")
        }
    }

    /**
     * Returns false if there is no active network, if it is unavailable or not connected, or if
     * the lookup throws.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        var isNetworkConnected = false
        try {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            isNetworkConnected =
                activeNetwork != null && activeNetwork.isAvailable && activeNetwork.isConnected
        } catch (e: Exception) {
            Timber.w(e, "unable to check if network is available")
        }
        return isNetworkConnected
    }

    /**
     * Opens branch_url with an ACTION_VIEW intent if the package checked below is installed, and
     * otherwise sends the user to that package's store listing. A null context does nothing beyond
     * the log line.
     */
    @SuppressLint("WrongConstant")
    @JvmStatic
    fun openDeepLink(context: Context?, branch_url: Uri) {
        Timber.d("launchBranchUrl$branch_url")
        var isAppInstalled = false
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            context?.applicationContext?.packageManager?.getPackageInfo(
                "com.lannevik.thelearningapp",
                0
            )
            isAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            isAppInstalled = false
        }
        if (isAppInstalled && context != null) {
            val urlIntent = Intent(Intent.ACTION_VIEW, branch_url)
            urlIntent.addCategory(Intent.CATEGORY_DEFAULT)
            urlIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The link is started only when an exported activity resolves it. Otherwise a toast
            // asks for a browser, so in this branch startActivity never gets an intent without a
            // target.
            val resolveinfo =
                urlIntent.resolveActivityInfo(context.packageManager, urlIntent.flags)
            if (resolveinfo != null && resolveinfo.exported) {
                context.startActivity(urlIntent)
            } else {
                showCenteredToast(
                    context,
                    "No suitable app found to handle the link. Please have one active browser installed."
                )
            }
        } else if (context != null) {
            // Fallback when the package isn't installed: opens its store page.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.lannevik.thelearningapp")
                )
            )
        }
    }

    /**
     * Adds the message to the Crashlytics log that is sent with the next crash report, and mirrors
     * it to Timber at debug level.
     */
    fun logCrashlyticsMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
        Timber.d(message)
    }

    /**
     * Schedules one exact alarm triggerTimeInMinutes from now. For example, a call at 10:50 with
     * 15 fires at 11:05. currentRound is added as an extra only when it is non-empty.
     */
    fun scheduleOneTimeAlarm(
        context: Context,
        triggerTimeInMinutes: Int,
        notificationRequestCode: Int,
        notificationId: Int,
        currentRound: String = ""
    ) {

        var alarmManager: AlarmManager? = null
        val service = context.getSystemService(Context.ALARM_SERVICE)

        // If the service isn't an AlarmManager, the intent is still built but nothing is
        // scheduled.
        if (service is AlarmManager) {
            alarmManager = service
        }
        val notificationIntent = Intent(context, NotificationReceiver::class.java)
            .putExtra("NOTIFICATION_ID", notificationId)
            .putExtra(
                "NotificationRequestCode",
                notificationRequestCode
            )


        if (currentRound.isNotEmpty()) {
            notificationIntent.putExtra("CurrentTestRound", currentRound)
        }
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationRequestCode,
            notificationIntent,
            flags
        )
        val calendar = Calendar.getInstance()

        calendar.add(
            Calendar.MINUTE,
            triggerTimeInMinutes
        )
        if (alarmManager != null) {
            // setExactAndAllowWhileIdle fires at the exact time even while the device is in Doze.
            // RTC_WAKEUP uses wall-clock time and wakes the device.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
        }
    }

    //schedule daily reminders at mentioned time
    fun scheduleDailyAlarm(
        context: Context,
        hours: Int,
        minutes: Int,
        notificationRequestCode: Int,
        notificationId: Int,
        currentRound: String = ""
    ) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hours
        calendar[Calendar.MINUTE] = minutes
        calendar[Calendar.SECOND] = 0
        val currentDate = Date()
        // A time that has already passed today moves to tomorrow. At 21:00 with hours=20 and
        // minutes=0, the first alarm is tomorrow at 20:00; with hours=22 it is today at 22:00.
        if (calendar.time.compareTo(currentDate) < 0) {
            calendar.add(Calendar.DATE, 1)
        }
        val notificationIntent = Intent(context, NotificationReceiver::class.java)
        notificationIntent.putExtra(
            "NOTIFICATION_ID",
            notificationId
        )
        notificationIntent.putExtra(
            "NotificationRequestCode",
            notificationRequestCode
        )
        if (currentRound.isNotEmpty()) {
            notificationIntent.putExtra("CurrentTestRound", currentRound)
        }
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationRequestCode,
            notificationIntent,
            flags
        )
        val service = context.getSystemService(Context.ALARM_SERVICE)
        var alarmManager: AlarmManager? = null
        if (service is AlarmManager) {
            alarmManager = service
        }
        if (alarmManager != null) {
            // Repeats every INTERVAL_DAY after the first trigger. Since API 19 repeating alarms
            // are inexact, so delivery may drift from the set minute.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }
    }

    //schedule daily reminders at mentioned time, starting tomorrow
    fun scheduleDailyAlarmTomorrow(
        context: Context,
        hours: Int,
        minutes: Int,
        notificationRequestCode: Int,
        notificationId: Int,
        currentRound: String = ""
    ) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hours
        calendar[Calendar.MINUTE] = minutes
        calendar[Calendar.SECOND] = 0
        // Always adds a day, even when the time is still ahead today. Called at 08:00 with
        // hours=20, the first alarm is tomorrow at 20:00, not tonight.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val notificationIntent = Intent(context, NotificationReceiver::class.java)
        // Unlike the other schedule helpers, this one always puts CurrentTestRound, including when
        // currentRound is empty.
        notificationIntent.putExtra(
            "NOTIFICATION_ID",
            notificationId
        ).putExtra(
            "NotificationRequestCode",
            notificationRequestCode
        ).putExtra("CurrentTestRound", currentRound)

        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationRequestCode,
            notificationIntent,
            flags
        )
        val service = context.getSystemService(Context.ALARM_SERVICE)
        var alarmManager: AlarmManager? = null
        if (service is AlarmManager) {
            alarmManager = service
        }
        if (alarmManager != null) {
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        }
    }

    /**
     * Does nothing for a null view. With a view, message must be non-null or the !! throws. Shows
     * a long snackbar with white text in a font loaded from assets, wrapped to at most four lines.
     */
    @JvmStatic
    fun showSnackbar(view: View?, message: String?) {
        view?.let {
            val messageText = message!!
            val snackbar = Snackbar.make(
                view, messageText,
                Snackbar.LENGTH_LONG
            )

            val snackView = snackbar.view
            // R.id.snackbar_text is the Material library's id for the snackbar's message TextView.
            val textView =
                snackView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(Color.WHITE)
            val typeface =
                FontCache.loadTypeface(view.context, "fonts/GothamSSm-Book.otf")
            textView.typeface = typeface
            textView.maxLines = 4
            snackbar.show()
        }
    }

    /**
     * Shows a short toast whose text carries a centered AlignmentSpan.
     */
    @JvmStatic
    fun showCenteredToast(context: Context, message: String) {
        val text = SpannableString(message)
        text.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            message.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the same centered text, but places the toast at the top of the screen, horizontally
     * centered.
     */
    @JvmStatic
    fun showCenteredToastAtTop(context: Context, message: String) {
        val text = SpannableString(message)
        text.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            message.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val toast =
            Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.TOP or Gravity.CENTER, 0, 0)
        toast.show()
    }
}
