/*
 * Holds whether round-two winners are announced, and a click action that does nothing by default.
 */
package app.home.listeners

data class Round2WinnersCardView(
    val isRound2WinnersAnnounced: Boolean = false,
    @JvmField val onClickOLAP: () -> Unit = EmptyClickAction
)
