/*
 * When the invite share sheet is dismissed, calls the sheet's logPushDown and then clears the
 * fragment's shareSheet. Clearing the field reopens the guard that InviteFriendsClickListener
 * checks before building a new sheet.
 */
package app.home.listeners;

import android.content.DialogInterface;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.network.sheet.ShareBottomSheetDialog;

public final class InviteDialogDismissListener implements DialogInterface.OnDismissListener {

    public final HomeFragment homeFragment;


    public InviteDialogDismissListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        HomeFragment fragment = homeFragment;
        ShareBottomSheetDialog shareDialog = fragment.shareSheet;
        // Requires shareSheet to be non-null; InviteFriendsClickListener sets it before
        // attaching this listener.
        shareDialog.logPushDown();
        // The field is cleared only after the call, so the reference is still valid while
        // logPushDown runs.
        fragment.shareSheet = null;
    }
}
