/*
 * A click action that does nothing, used as the default for AlternateLoginView.
 */
package app.home.listeners

object NoOpClickAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
