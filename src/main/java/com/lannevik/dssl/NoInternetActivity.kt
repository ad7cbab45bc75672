/*
 * Builds, in onCreate, a bottom sheet that neither an outside touch nor back can cancel. Its
 * settings button, back icon and close text each get a listener that holds this activity. The
 * sheet is kept in bottomSheet so that onDestroy can dismiss it. The companion builds or starts
 * the activity from any Context.
 */
package com.lannevik.dssl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.analytics.AnalyticsLogger
import app.dialog.sheet.AlertSheet
import app.main.NoInternetDismissListener
import app.main.NoInternetRetryListener
import app.main.WifiSettingsListener
import app.stats.StatsPriority
import com.lannevik.uikit.widget.AppButton

/**
 * Tells the user the device is offline, in a sheet that leaves only once a connection is back
 * (close, back) or opens the Wi-Fi settings.
 */
class NoInternetActivity : AppCompatActivity() {

    @JvmField
    var bottomSheet: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        // Inflated with no parent, so the sheet's root is attached later by AlertSheet through
        // customView.
        val sheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_no_internet, null, false)
        val builder = AlertSheet.Builder(this)
        builder.customView = sheetView
        val sheet = builder.create()
        // With both flags off, only the sheet's own controls close it.
        sheet.setCanceledOnTouchOutside(false)
        sheet.setCancelable(false)
        bottomSheet = sheet
        sheetView.findViewById<AppButton>(R.id.btnSettings).setOnClickListener(WifiSettingsListener(this))
        sheetView.findViewById<ImageView>(R.id.back).setOnClickListener(NoInternetDismissListener(this))
        sheetView.findViewById<TextView>(R.id.close_tv).setOnClickListener(NoInternetRetryListener(this))
    }

    override fun onDestroy() {
        // Dismissing here keeps the sheet's window from outliving the activity; the safe call
        // skips this when no sheet was made.
        bottomSheet?.dismiss()
        super.onDestroy()
    }

    fun trackClick(action: String) {
        AnalyticsLogger.logEvent(1620910L, StatsPriority.LOW, "click", "click_no_internet", action)
    }

    companion object {
        @JvmField
        val defaultValue = 0

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, NoInternetActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            val intent = createIntent(context)
            // Starting an activity from a non-Activity context, such as the Application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
