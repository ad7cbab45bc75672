/*
 * A click action that does nothing, used as the default for Round2WinnersCardView.
 */
package app.home.listeners

object EmptyClickAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
