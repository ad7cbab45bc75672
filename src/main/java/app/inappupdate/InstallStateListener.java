package app.inappupdate;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Shows the update dialog once the update has been downloaded.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {

    public final DSSLAppUpdateManager updateManager;

    public InstallStateListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // 11: the update has been downloaded
        if (state.installStatus() == 11) {
            // Downloaded is published first, and the dialog is shown only after that state is set.
            updateManager.updateStates.onNext(AppUpdateState.Downloaded.INSTANCE);
            updateManager.showUpdateDialog();
        }
    }
}
