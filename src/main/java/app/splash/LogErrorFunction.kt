package app.splash

import timber.log.Timber

/** Prints the error to the log. */
object LogErrorFunction : ((Throwable) -> Unit) {
    /** Prints [error] to the log. */
    override fun invoke(error: Throwable) = Timber.d(error)
}
