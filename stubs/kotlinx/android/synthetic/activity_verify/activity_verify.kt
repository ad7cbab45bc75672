/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from Kotlin 1.8 on)
 * generates for the layout activity_verify: each name finds the layout's view of that id.
 */
package kotlinx.android.synthetic.main.activity_verify

import com.lannevik.dssl.R

val android.app.Activity.tvRetryMSG: com.lannevik.uikit.widget.AppTextView
    get() = findViewById(R.id.tvRetryMSG)

val android.app.Activity.tvResendCallMe: com.lannevik.uikit.widget.AppTextView
    get() = findViewById(R.id.tvResendCallMe)

val android.app.Activity.etOTP: com.mukesh.OtpView
    get() = findViewById(R.id.etOTP)

val android.app.Activity.verify_title: com.lannevik.uikit.widget.AppTextView
    get() = findViewById(R.id.verify_title)

val android.app.Activity.progress_verify: android.widget.ProgressBar
    get() = findViewById(R.id.progress_verify)
