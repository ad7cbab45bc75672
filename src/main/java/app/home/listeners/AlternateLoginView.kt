/*
 * Holds the alternate login visibility flag and its click action, which does nothing by default.
 */
package app.home.listeners

data class AlternateLoginView(
    val showAltLogin: Boolean = false,
    val onClickOLAP: () -> Unit = NoOpClickAction
)
