/*
 * Forwards an update error to the manager's state stream and logs it. Calling onError ends
 * updateStates, so values pushed to it afterwards are not delivered.
 */
package app.inappupdate;

import timber.log.Timber;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

import io.reactivex.functions.Consumer;

/**
 * The consumer to receive callbacks on an error during update
 */
public final class AppUpdateErrorListener implements Consumer<Object> {

    public final DSSLAppUpdateManager updateManager;

    public AppUpdateErrorListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void accept(final Object item) {
        final Throwable throwable = (Throwable) item;
        updateManager.updateStates.onError(throwable);
        Timber.e(throwable);
    }
}
