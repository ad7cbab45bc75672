/*
 * Dismisses the fragment's btcDialog if one is set, then clears the field so the fragment keeps no
 * reference to a closed dialog. Unlike the other listeners here, it makes no network check.
 */
package app.home.listeners;

import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

public final class DialogCloseClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public DialogCloseClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        if (fragment.btcDialog != null) {
            fragment.btcDialog.dismiss();
        }

        fragment.btcDialog = null;
    }
}
