package app.inappupdate;

import timber.log.Timber;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

/**
 * Receives failures of the update info request and publishes them as an error state.
 */
public final class AppUpdateFailureListener implements f.h.a.f.a.i.b {

    public final DSSLAppUpdateManager updateManager;

    public AppUpdateFailureListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void c(Exception e) {
        Timber.e(e);
        // The Error state is published before the stream is completed by a(), so it comes first.
        updateManager.updateStates.g(new AppUpdateState.Error(e));
        // complete the state stream
        updateManager.updateStates.a();
    }
}
