package app.practicetest.ui

import retrofit2.Response

/**
 * Stateless (a0) -> Unit handler that can be passed as a function value.
 */
object ResponseLogFunction : Function1<a0, Unit> {
    override fun invoke(value: a0) {
        val `data` = value.a.c
        o.a.a.d.a(`data`)
    }
}
