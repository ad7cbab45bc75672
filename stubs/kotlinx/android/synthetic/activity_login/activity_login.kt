/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from Kotlin 1.8 on)
 * generates for the layout activity_login: each name finds the layout's view of that id.
 */
package kotlinx.android.synthetic.main.activity_login

import com.lannevik.dssl.R

val android.app.Activity.etloginPhoneNumber: android.widget.EditText
    get() = findViewById(R.id.etloginPhoneNumber)

val android.app.Activity.headerloginTitleText: android.widget.TextView
    get() = findViewById(R.id.headerloginTitleText)

val android.app.Activity.headerloginSubtitleText: android.widget.TextView
    get() = findViewById(R.id.headerloginSubtitleText)

val android.app.Activity.btnLogin: com.lannevik.uikit.widget.AppButton
    get() = findViewById(R.id.btnLogin)

val android.app.Activity.spnrLoginCountry: com.lannevik.uikit.widget.AppSpinner
    get() = findViewById(R.id.spnrLoginCountry)

val android.app.Activity.tvPhoneLoginError: com.lannevik.uikit.widget.AppTextView
    get() = findViewById(R.id.tvPhoneLoginError)
