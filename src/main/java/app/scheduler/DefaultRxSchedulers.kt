/*
 * Supplies RxJava's shared io scheduler for background work and Android's main-thread scheduler
 * for UI updates.
 */
package app.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultRxSchedulers : RxSchedulers {

    override fun io(): Scheduler = Schedulers.io()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

}
