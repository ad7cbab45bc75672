package app.alvelio.data;

import timber.log.Timber;

import io.reactivex.SingleEmitter;

/**
 * Emits the error to the emitter if neither the source nor the emitter
 * is disposed, otherwise only logs it.
 */
public final class EmitErrorTask implements Runnable {

    public final ScheduledEmitter source;
    public final SingleEmitter emitter;
    public final Throwable t;

    public EmitErrorTask(ScheduledEmitter source, SingleEmitter emitter, Throwable t) {
        this.source = source;
        this.emitter = emitter;
        this.t = t;
    }

    @Override
    public void run() {
        // An error arriving after either side is disposed goes to o.a.a.d.d and is neither emitted
        // nor thrown.
        if (!source.isDisposed() && !emitter.isDisposed()) {
            emitter.onError(t);
        } else {
            Timber.e(t);
        }
    }
}
