/*
 * Handles a tap on a branch card. When the device has a network connection, it asks the home
 * fragment to show the claim dialog with this card's URL, key, event id and counter. Otherwise it
 * opens the no-internet screen. All values are fixed at construction, so each instance is bound to
 * one card.
 */
package app.home.listeners;

import com.lannevik.dssl.NoInternetActivity;
import android.content.Context;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.common.AndroidUtils;

public final class BranchCardClickListener implements View.OnClickListener {

    public final String branchUrl;
    public final String resultKey;
    public final long eventId;
    public final String cardCounter;
    public final HomeFragment homeFragment;


    public BranchCardClickListener(HomeFragment homeFragment, String branchUrl, String resultKey, long eventId, String cardCounter) {
        this.homeFragment = homeFragment;
        this.branchUrl = branchUrl;
        this.resultKey = resultKey;
        this.eventId = eventId;
        this.cardCounter = cardCounter;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        String branchUrl = this.branchUrl;
        String branchKey = resultKey;
        long eventId = this.eventId;
        String cardCounter = this.cardCounter;

        Context context = view.getContext();
        // The connection is checked on every tap rather than when the listener is built, so a card
        // created while offline works once the network returns.
        if (!AndroidUtils.isNetworkConnected(context)) {
            NoInternetActivity.start(view.getContext());
        } else {
            fragment.showBtcClaimDialog(branchUrl, branchKey, eventId, "", cardCounter);
        }
    }
}
