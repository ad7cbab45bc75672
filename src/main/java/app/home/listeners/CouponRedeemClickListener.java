/*
 * Opens the coupon redemption deep link when online. It first records a high-priority click event
 * with the card counter, coupon and event family. It then opens the URL formed by appending
 * couponCode to branchUrl, and finally dismisses and clears the fragment's btcDialog. When offline
 * it opens the no-internet screen and touches neither the event log nor the dialog.
 */
package app.home.listeners;

import com.lannevik.dssl.NoInternetActivity;
import timber.log.Timber;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.common.AndroidUtils;
import app.stats.StatsPriority;

public final class CouponRedeemClickListener implements View.OnClickListener {

    public final String cardCounter;
    public final String couponCode;
    public final long eventId;
    public final String eventFamily;
    public final String branchUrl;
    public final HomeFragment homeFragment;


    public CouponRedeemClickListener(HomeFragment homeFragment, long eventId, String cardCounter, String couponCode, String eventFamily, String branchUrl) {
        this.homeFragment = homeFragment;
        this.eventId = eventId;
        this.cardCounter = cardCounter;
        this.couponCode = couponCode;
        this.eventFamily = eventFamily;
        this.branchUrl = branchUrl;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        long eventId = this.eventId;
        String cardCounter = this.cardCounter;
        String couponCode = this.couponCode;
        String eventFamily = this.eventFamily;
        String branchurl = branchUrl;
        Context context = view.getContext();
        if (!AndroidUtils.isNetworkConnected(context)) {
            NoInternetActivity.start(view.getContext());
        } else {
            fragment.trackEventWithDetails(eventId, StatsPriority.HIGH, "click", cardCounter, couponCode, eventFamily, "");
            // The link is plain concatenation with no separator: a branchUrl of "base/" and a
            // coupon of "X1" give "base/X1". A null part becomes the text "null" in the result.
            String url = "Launch URL : " + branchurl + couponCode;
            Object[] logArgs = new Object[0];
            Timber.d(url, logArgs);


            AndroidUtils.openDeepLink(fragment.getContext(), Uri.parse(branchurl + couponCode));


            if (fragment.btcDialog != null) {
                fragment.btcDialog.dismiss();
            }

            // btcDialog ends up null after every online tap, whether or not a dialog was open.
            fragment.btcDialog = null;
        }
    }
}
