/*
 * Refreshes the home screen whenever the dialog it is attached to is dismissed;
 * WhatsAppDialogObserver attaches it to the fragment's alertDialog.
 */
package app.home.listeners;

import android.content.DialogInterface;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

public final class HomeDialogDismissListener implements DialogInterface.OnDismissListener {

    public final HomeFragment homeFragment;

    public HomeDialogDismissListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HomeFragment fragment = homeFragment;
        fragment.refreshHome();
    }
}
