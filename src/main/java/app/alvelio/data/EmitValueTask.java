package app.alvelio.data;

import io.reactivex.SingleEmitter;

/**
 * Emits the value to the emitter if neither the source nor the emitter
 * is disposed.
 */
public final class EmitValueTask implements Runnable {

    public final ScheduledEmitter source;
    public final SingleEmitter emitter;
    public final Object value;

    public EmitValueTask(ScheduledEmitter source, SingleEmitter emitter, Object value) {
        this.source = source;
        this.emitter = emitter;
        this.value = value;
    }

    @Override
    public void run() {
        if (!source.isDisposed() && !emitter.isDisposed()) {
            // A null value is rejected only when it would be emitted; once either side is disposed
            // it is dropped without a check.
            if (value == null) {
                throw new IllegalArgumentException("value is null");
            }
            emitter.onSuccess(value);
        }
    }
}
