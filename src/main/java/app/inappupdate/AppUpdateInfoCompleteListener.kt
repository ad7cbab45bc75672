/*
 * Links a Play Services Task for AppUpdateInfo to a waiting Kotlin coroutine. When the task
 * completes, the coroutine resumes with the result or with the task's failure.
 */
package app.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** [OnCompleteListener] to resume a future of AppUpdateInfo.  */
class AppUpdateInfoCompleteListener<ResultT> (private val continuation: Continuation<AppUpdateInfo>) :
    OnCompleteListener<AppUpdateInfo> {
    /**
     * A Continuation can be resumed only once, so a listener instance must be attached to a single
     * task.
     */
    override fun onComplete(result: Task<AppUpdateInfo>) {
        if (result.isSuccessful) {
            continuation.resume(result.result)
        } else {
            // A cancelled Task fails with a null exception, so a generic Throwable is substituted
            // to keep the coroutine from hanging.
            continuation.resumeWithException(
                result.exception ?: Throwable("Unable to complete AppUpdateInfo resumeWithException")
            )
        }
    }
}
