/*
 * Runs as a WorkManager job that flushes all stats data: it makes sure the shared StatsSyncManager
 * instance exists, and if that manager has a config, it loads event names from the config and
 * starts a "flush_all" SyncTask on a new thread.
 */
package com.lannevik.dssl.stats

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.common.CommonUtils
import app.stats.StatsSyncManager
import app.stats.log.StatsLogger

class StatsSyncWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override  fun doWork(): Result {
        if (StatsSyncManager.instance == null) {
            StatsSyncManager.instance = StatsSyncManager(context)
        }
        val statsSyncManager = StatsSyncManager.instance
        if (statsSyncManager.config != null) {
            StatsLogger.getInstance().info("[StatsSyncManager] flushing all data")
            CommonUtils.initEventNames(statsSyncManager.config)
            // Flush runs off the worker thread
            Thread(statsSyncManager.SyncTask("flush_all")).start()
        } else {
            // 5 is the warning priority
            StatsLogger.getInstance().warnNotInitialized("[StatsSyncManager] flushAllData config is null", 5)
        }
        // Success is reported before the background flush ends, and also when config is null, so
        // WorkManager does not retry in either case.
        return Result.success()
    }
}
