package app.home.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.network.sheet.ShareBottomSheetDialog;
import app.stats.StatsPriority;

/**
 * Opens the invite-friends share sheet and keeps it in shareSheet while it is open.
 */
public final class InviteFriendsClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public InviteFriendsClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        // shareSheet acts as the open-sheet guard. While it is non-null, further clicks do
        // nothing, and InviteDialogDismissListener clears it on dismiss.
        if (fragment.shareSheet == null) {
            FragmentActivity activity = fragment.requireActivity();
            ShareBottomSheetDialog.Builder builder = new ShareBottomSheetDialog.Builder(activity);
            builder.title = fragment.getString(R.string.invite_friends_share_title);
            builder.firstLine = fragment.getString(R.string.invite_friends_share_desc);
            // The share text's second line is this fixed link, not a localized string.
            builder.secondLine = "https://invite-links.example/invite";
            long eventId = 1620500L;
            builder.eventId = eventId;
            StatsPriority priority = StatsPriority.HIGH;
            builder.setPriority(priority);
            builder.setEventAction("click");
            builder.setEventName("click_invite_friends_app");
            String eventValue = "home_screen";
            builder.eventValue = eventValue;
            ShareBottomSheetDialog share = builder.build();
            fragment.shareSheet = share;
            // The field is assigned before the dismiss listener is attached, because that listener
            // reads shareSheet back.
            share.setOnDismissListener(new InviteDialogDismissListener(fragment));
        }
    }
}
