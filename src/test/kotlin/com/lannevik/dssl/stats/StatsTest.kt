/*
 * Checks that recorded events are kept in the local stats store and that the unique stats_sync
 * work is scheduled. It then checks that running the sync worker sends the stored events to the
 * server and empties the store.
 */
package com.lannevik.dssl.stats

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

    @Test fun eventsAreStoredThenFlushedSignedByTheWorker() {
        // Batches sent before this test are skipped when the sent bodies are read below.
        val before = TestSupport.server.stats.batches.size
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        StatsEvent.Builder(1620330L, StatsPriority.HIGH).apply { kingdom = "act_dssl"; phylum = "view"; counter = "view_login_screen" }
            .build().send()
        TestSupport.waitUntil { "launch_dssl" in TestSupport.storedStats() && "view_login_screen" in TestSupport.storedStats() }
        assertTrue(WorkManager.getInstance(TestSupport.context).getWorkInfosForUniqueWork("stats_sync").get().isNotEmpty())

        // The worker is enqueued directly so the send runs now, not whenever the scheduled work
        // would run.
        WorkManager.getInstance(TestSupport.context).enqueue(OneTimeWorkRequest.from(StatsSyncWorker::class.java))
        TestSupport.waitUntil { TestSupport.storedStats().isEmpty() }
        val sent = TestSupport.server.stats.batches.drop(before).joinToString { it.body.toString() }
        assertTrue(sent, "launch_dssl" in sent && "view_login_screen" in sent)
    }
}
