package app.inappupdate;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;
import com.google.android.play.core.install.InstallState;

/**
 * Shows the update dialog once the update has been downloaded.
 */
public final class InstallStateListener implements f.h.a.f.a.d.b {

    public final DSSLAppUpdateManager updateManager;

    public InstallStateListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void a(Object item) {
        InstallState state = (InstallState) item;
        // 11: the update has been downloaded
        if (state.c() == 11) {
            // Downloading is published although the status says downloaded, and the dialog is
            // shown only after that state is set.
            updateManager.updateStates.g(AppUpdateState.Downloading.INSTANCE);
            updateManager.showUpdateDialog();
        }
    }
}
