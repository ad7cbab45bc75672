/*
 * Nulls the manager's dialog field when the update dialog closes, so the manager no longer holds a
 * dismissed dialog.
 */
package app.inappupdate;

import android.content.DialogInterface;

import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

/**
 * Clears the manager's dialog reference once the dialog is dismissed.
 */
public final class AppUpdateDismissListener implements DialogInterface.OnDismissListener {

    public final DSSLAppUpdateManager updateManager;

    public AppUpdateDismissListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        updateManager.dialog = null;
    }
}
