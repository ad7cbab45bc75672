/*
 * Passes a tapped card's link, coupon code, event id, family and counter on to the fragment's
 * showBtcClaimDialog.
 */
package app.home.listeners

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment

class ViewButtonClickedReference(private val homeFragment: HomeFragment) : (AnalyticsCard) -> Unit {

    override fun invoke(card: AnalyticsCard) {
        homeFragment.showBtcClaimDialog(card.branchUrl,card.couponCode,card.cardEventId,card.eventFamily, card.cardCounter)
    }
}
