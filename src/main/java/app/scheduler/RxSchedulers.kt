package app.scheduler

import io.reactivex.Scheduler

/**
 * Used to inject [Scheduler]s instead of using [Scheduler]s directly
 */
interface RxSchedulers {

    /**
     * Returns [Scheduler] to be used for UI thread
     * @see AndroidSchedulers
     */
    fun ui(): Scheduler

    /**
     * Returns [Scheduler] to be used for Background thread
     * @see Schedulers
     */
    fun io(): Scheduler
}
