/*
 * Logs a fixed debug message on any device-update failure and ignores the Throwable's content.
 */
package app.device

import timber.log.Timber

object UpdateDeviceErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.d("%s Error while updating device details.", PushNotificationManager.TAG)
    }
}
