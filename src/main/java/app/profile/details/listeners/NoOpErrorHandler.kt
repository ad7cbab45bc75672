package app.profile.details.listeners

/**
 * An error callback that ignores every Throwable it receives.
 */
object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }

}
