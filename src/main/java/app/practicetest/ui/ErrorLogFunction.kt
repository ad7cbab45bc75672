package app.practicetest.ui

/**
 * Stateless handler that can be passed wherever a (Throwable) -> Unit is expected.
 */
object ErrorLogFunction : Function1<Throwable, Unit> {
    override fun invoke(value: Throwable) {
        o.a.a.d.d(value)
    }
}
