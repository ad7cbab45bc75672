/*
 * Holds whether the round 2 analytics card is visible, plus its coupon code and tribe text; by
 * default it is hidden and both texts are empty.
 */
package app.home.listeners

data class Round2AnalyticsCardView(
    val isRound2AnalyticsCardVisible: Boolean = false,
    val round2CouponCode: String = "",
    val round2AnalyticsTribe: String = ""
)
