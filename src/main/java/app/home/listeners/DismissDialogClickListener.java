/*
 * Closes the fragment's result dialog if one exists and clears the fragment's reference to it.
 */
package app.home.listeners;

import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DismissDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        AppCompatDialog dialog = this.fragment.resultDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when already null, so the fragment never keeps a dismissed dialog and later
        // checks see none.
        this.fragment.resultDialog = null;

    }

}
