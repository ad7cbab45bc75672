package app.alvelio.data

import io.reactivex.Scheduler
import io.reactivex.SingleEmitter

// Hands results to the wrapped emitter on the given scheduler.
class ScheduledEmitter<T : Any>(
        private val emitter: SingleEmitter<T>,
        private val scheduler: Scheduler) : SingleEmitter<T> by emitter {

    /**
     * Only onSuccess and onError switch threads; every other member goes straight to the wrapped
     * emitter.
     */
    override fun onSuccess(value: T) {
        scheduler.scheduleDirect(EmitValueTask(this, emitter, value))
    }

    override fun onError(t: Throwable) {
        scheduler.scheduleDirect(EmitErrorTask(this, emitter, t))
    }

}
