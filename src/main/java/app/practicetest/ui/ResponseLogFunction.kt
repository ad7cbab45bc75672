package app.practicetest.ui

import timber.log.Timber

import retrofit2.Response

/**
 * Stateless (Response) -> Unit handler that can be passed as a function value.
 */
object ResponseLogFunction : Function1<Response<Void>, Unit> {
    override fun invoke(value: Response<Void>) {
        val `data` = value.raw().message
        Timber.d(`data`)
    }
}
