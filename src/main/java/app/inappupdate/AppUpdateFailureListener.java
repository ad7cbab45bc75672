package app.inappupdate;

import timber.log.Timber;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Receives failures of the update info request and publishes them as an error state.
 */
public final class AppUpdateFailureListener implements OnFailureListener {

    public final DSSLAppUpdateManager updateManager;

    public AppUpdateFailureListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onFailure(Exception e) {
        Timber.e(e);
        // The Error state is published before the stream is completed by a(), so it comes first.
        updateManager.updateStates.onNext(new AppUpdateState.UpdateFailed(e));
        // complete the state stream
        updateManager.updateStates.onComplete();
    }
}
