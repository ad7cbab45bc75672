package app.device

object UpdateDeviceErrorHandler : Function1<Throwable, Unit> {
    /**
     * Only logs the failure; the stored device token is left unchanged.
     */
    override fun invoke(p1: Throwable) {
        o.a.a.d.a("%s Error while updating device details.", PushNotificationManager.TAG)
    }
}
