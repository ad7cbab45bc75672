package com.lannevik.dssl

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import app.alvelio.repository.DsslRepository
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import com.lannevik.dssl.login.model.LoginRequest
import com.lannevik.dssl.login.model.VerificationPayload
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Shared by the tests: one stand-in server for the JVM, preferences, and waiting on the app's threads. */
object TestSupport {
    val server: StandInServer =
        StandInServer.start(0).configure().also { System.setProperty("dssl.play.store", "fake") }

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun prefs() = context.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)

    private var phones = 9100000000L

    /** A signed-in user of the stand-in with one student profile, stored as the app stores it after login. */
    fun signInWithProfile(): StudentDetails = signIn(true)!!

    /** A signed-in user of the stand-in, with one student profile when [withProfile]. */
    fun signIn(withProfile: Boolean): StudentDetails? {
        val phone = "+91-" + phones++
        val repository = GlobalContext.get().get<DsslRepository>()
        server.identityTokens["id-$phone"] = phone
        val user = repository.login(phone, LoginRequest(null, phone, VerificationPayload("id-$phone"))).await()
        prefs().edit().putBoolean("is_onboarding_completed", true).putInt("userId", user.user_id).putString("token", user.token).commit()
        if (!withProfile) return null
        val request = UserProfileRequest("Asha Rao", "Pune", 1, "Riverside Public School", "PUN001", "5", "A", "12", null, null, false)
        val student = repository.createStudentProfile(CreateProfileRequest(request, "id-$phone")).await()
        repository.saveStudents(listOf(student)).await()
        prefs().edit().putInt("activeProfileId", student.id).commit()
        return student
    }

    fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

    /** Runs the main looper until [condition] holds, while background work (io, timers, HTTP) goes on. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in $timeoutMs ms")
    }

    /** Waits until the app has started an activity, then gives every activity it started, in order. */
    fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil { app.peekNextStartedActivity() != null }
        return generateSequence { app.nextStartedActivity }.toList().reversed()
    }

    fun startedNames() = started().map { it.component!!.className }

    /** Lays a list out on a tall screen, as the window would, so that its rows exist; returns the rows. */
    fun rows(list: ViewGroup): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The payloads of the stats events the app has stored and not yet sent, joined. */
    fun storedStats(): String {
        val file = context.getDatabasePath("stats.db")
        if (!file.exists()) return ""
        return android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY).use { db ->
            val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND sql LIKE '%payload%'", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            tables.joinToString("") { t ->
                db.rawQuery("SELECT payload FROM $t", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.joinToString("") }
            }
        }
    }

    /** The texts a view shows, depth first. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

}

/**
 * A Robolectric test of the app: the stand-ins run before the app's graph is used, and each test's Koin graph ends
 * with it. All share one graphics mode, so they share one sandbox and with it one set of stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    companion object {
        /** Before the first test's Application starts, so that its settings already point at the stand-ins. */
        @JvmStatic @BeforeClass fun startStandIns() {
            TestSupport.server
        }
    }

    @Before fun signedPackage() {
        TestSupport.server.startSecure()
        // An installed app is signed; Robolectric's package record has no signature of its own.
        val context = TestSupport.context
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(android.content.pm.Signature("30820122300d06092a864886f70d01010105000382010f00"))
    }

    /** The next test's Application starts its own graph, WorkManager and stats sync, as a new process would. */
    @After fun endProcess() {
        stopKoin()
        // This app's work ends with it, and the next app starts its own WorkManager.
        androidx.work.WorkManager.getInstance(TestSupport.context).cancelAllWork().result.get()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        app.stats.StatsSyncManager.instance = null
        app.notification.NotificationCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The push manager's Koin lazies start unresolved again.
        app.device.PushNotificationManager.run {
            listOf(rxSchedulers to app.scheduler.RxSchedulers::class.java, dsslRepository to app.alvelio.repository.DsslRepository::class.java,
                preferences to app.prefs.DsslPreferences::class.java)
        }.forEach { (lazy, type) ->
            val fresh = org.koin.java.KoinJavaComponent.inject(type)
            for (name in listOf("initializer", "_value")) {
                val field = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }
                field.set(lazy, field.get(fresh))
            }
        }
    }
}
