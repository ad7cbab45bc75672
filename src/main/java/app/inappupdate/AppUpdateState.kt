/*
 * Lists every state an in-app update flow can report. Because the class is sealed, a when over it
 * can cover all cases with no else branch.
 */
package app.inappupdate

sealed class AppUpdateState {
    data class StartedChecking(val isForce: Boolean = false): AppUpdateState()
    data class ApiUpdateAvailable(val isForce: Boolean): AppUpdateState()
    /**
     * version defaults to 0 when none is known.
     */
    data class UpdateAvailable(val isForce: Boolean = false, val version: Long = 0): AppUpdateState()
    data class ManualUpdate(@JvmField val isForceUpdate: Boolean, @JvmField val shouldRedirectToPlayStore: Boolean,
                       @JvmField val version: Long, @JvmField val title: String, @JvmField val subTitle: String): AppUpdateState()
    object UpToDate: AppUpdateState()
    object Downloaded: AppUpdateState()
    object Downloading: AppUpdateState()
    object Installing: AppUpdateState()
    /**
     * Keeps the Throwable so observers can show the error or log it.
     */
    data class UpdateFailed(val error: Throwable): AppUpdateState()
    object Idle: AppUpdateState()
}
