/*
 * Inflates every layout file in the app's resource folder with the app theme, and fails by naming
 * the first layout that throws.
 */
package com.lannevik.dssl.res

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

class LayoutsTest : AppTest() {

    @Test fun everyLayoutOfTheAppInflatesWithItsTheme() {
        val names = File("../src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        // The path is relative to the working directory; requiring over 50 names keeps a wrong or
        // near-empty folder from passing.
        assertTrue(names.size > 50)
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply { setTheme(R.style.AppTheme) }
        names.forEach { name ->
            val id = R.layout::class.java.getField(name).getInt(null)
            runCatching { LayoutInflater.from(context).inflate(id, FrameLayout(context), true) }
                .onFailure { throw AssertionError("layout $name", it) }
        }
    }
}
