/*
 * Holds the round-two test card state: its status, which is UNKNOWN by default, and its button
 * text.
 */
package app.home.listeners

data class DSSLTestCardView(
    @JvmField val round2TestStatus: Round2State = Round2State.UNKNOWN,
    val ctaText: String = ""
)
