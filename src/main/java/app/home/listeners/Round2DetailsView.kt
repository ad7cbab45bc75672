/*
 * Bundles the round 2 winners card, analytics card, alternate login view and results URL into a
 * single value.
 */
package app.home.listeners

data class Round2DetailsView(
    val round2WinnersCardView: Round2WinnersCardView,
    val round2AnalyticsCardView: Round2AnalyticsCardView,
    @JvmField val round2ResultsUrl: String,
    val alternateLoginView: AlternateLoginView
)
