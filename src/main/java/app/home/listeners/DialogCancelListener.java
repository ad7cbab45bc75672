/*
 * Reloads the home screen data whenever the dialog is cancelled, for example by a back press or an
 * outside tap.
 */
package app.home.listeners;

import android.content.DialogInterface;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final HomeFragment fragment;

    public DialogCancelListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.refreshHome();
    }
}
