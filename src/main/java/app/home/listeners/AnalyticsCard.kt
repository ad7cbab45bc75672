/*
 * Holds one analytics card's text, coupon code, link and toast, plus the event fields handed on
 * when its button is tapped.
 */
package app.home.listeners

data class AnalyticsCard(
    val title: String,
    val description: String,
    val couponCode: String,
    val branchUrl: String,
    val toastMessage: String,
    val cardEventId: Long,
    val cardCounter: String,
    val eventTribe: String,
    val eventFamily: String
)
