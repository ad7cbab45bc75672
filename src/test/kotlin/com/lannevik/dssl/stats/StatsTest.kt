package com.lannevik.dssl.stats

import android.database.sqlite.SQLiteDatabase
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StatsTest : AppTest() {

    private fun pending(): Int {
        val db = SQLiteDatabase.openDatabase(TestSupport.context.getDatabasePath("stats.db").path, null, SQLiteDatabase.OPEN_READONLY)
        return db.use { d ->
            d.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }.filter { !it.startsWith("android") && !it.startsWith("sqlite") }
                .sumOf { t -> d.rawQuery("SELECT count(*) FROM $t", null).use { it.moveToFirst(); it.getInt(0) } }
        }
    }

    @Test fun eventsAreStoredThenFlushedSignedByTheWorker() {
        val before = TestSupport.server.stats.batches.size
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        StatsEvent.Builder(1620330L, StatsPriority.HIGH).apply { kingdom = "act_dssl"; phylum = "view"; counter = "view_login_screen" }
            .build().send()
        TestSupport.waitUntil { pending() >= 2 }
        assertTrue(WorkManager.getInstance(TestSupport.context).getWorkInfosForUniqueWork("stats_sync").get().isNotEmpty())

        WorkManager.getInstance(TestSupport.context).enqueue(OneTimeWorkRequest.from(StatsSyncWorker::class.java))
        TestSupport.waitUntil { pending() == 0 }
        val sent = TestSupport.server.stats.batches.drop(before).joinToString { it.body.toString() }
        assertTrue(sent, "launch_dssl" in sent && "view_login_screen" in sent)
    }
}
