/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (gone from Kotlin 1.8 on)
 * generates for the layout item_profile_list: each name finds the layout's view of that id.
 */
package kotlinx.android.synthetic.main.item_profile_list.view

import com.lannevik.dssl.R

val android.view.View.tv_profile_name: android.widget.TextView
    get() = findViewById(R.id.tv_profile_name)

val android.view.View.tv_result_key: android.widget.TextView
    get() = findViewById(R.id.tv_result_key)

val android.view.View.rb_profile_name: android.widget.RadioButton
    get() = findViewById(R.id.rb_profile_name)
