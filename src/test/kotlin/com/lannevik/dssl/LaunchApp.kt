package com.lannevik.dssl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lannevik.dssl.splash.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start here: runs the stand-ins, launches the launcher activity under Robolectric, follows it to the
 * screen it opens, and prints what that screen shows; a PNG of it goes to target/first-screen.png.
 */
class LaunchApp : AppTest() {

    @Test fun launch() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        val next = TestSupport.started().first()
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        TestSupport.waitUntil { true }
        show(screen)
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + File("target/first-screen.png").absolutePath)
    }

    private fun show(activity: Activity) {
        println("screen: " + activity.javaClass.name)
        TestSupport.texts(activity.window.decorView).forEach { println("  text: $it") }
    }
}

fun main() {
    val result = JUnitCore.runClasses(LaunchApp::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
