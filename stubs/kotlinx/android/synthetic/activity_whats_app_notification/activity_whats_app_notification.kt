/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from Kotlin 1.8 on)
 * generates for the layout activity_whats_app_notification: each name finds the layout's view of that id.
 */
package kotlinx.android.synthetic.main.activity_whats_app_notification

import com.lannevik.dssl.R

val android.app.Activity.back: android.widget.ImageView
    get() = findViewById(R.id.back)

val android.app.Activity.toggle_whats_appBtn: android.widget.ImageView
    get() = findViewById(R.id.toggle_whats_appBtn)
