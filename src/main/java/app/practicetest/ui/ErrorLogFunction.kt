/*
 * Logs any Throwable passed to it through Timber at error level.
 */
package app.practicetest.ui

import timber.log.Timber

object ErrorLogFunction : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        Timber.e(value)
    }
}
