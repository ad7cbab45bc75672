/*
 * Decides whether to start a Google Play in-app update from a version response fetched through the
 * repository, drives the chosen flow, and publishes each step on a BehaviorSubject of update
 * states. observeUpdateStates fetches the response and either forces an update through
 * updateByType or passes it to AppUpdateCheckListener. updateByType uses a coroutine to ask Play
 * whether an update is already downloaded, then either queries update info with main-thread
 * listeners or, for optional updates, shows the install sheet. Lifecycle callbacks re-check on
 * resume and tear down on destroy, and they read forceUpdate as set by updateByType. activity must
 * be assigned before any of these run.
 */
package com.lannevik.dssl.inappupdate

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.AnalyticsLogger
import app.common.CommonUtils
import app.dialog.sheet.AlertSheet
import app.alvelio.repository.DsslRepository
import app.inappupdate.AppUpdateCheckListener
import app.inappupdate.AppUpdateDismissListener
import app.inappupdate.AppUpdateFailureListener
import app.inappupdate.AppUpdateResultListener
import app.inappupdate.InstallStateListener
import app.inappupdate.AppUpdateState as UpdateState
import app.prefs.DsslPreferences
import app.scheduler.RxSchedulers
import app.stats.StatsPriority
import com.lannevik.dssl.BuildConfig
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.ApiVersion
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * As a CoroutineScope, every launch here runs on Dispatchers.IO under job, so cancelling job stops
 * pending checks; the Play manager comes from playStore on first access.
 */
class DSSLAppUpdateManager(
        private val rxSchedulers: RxSchedulers,
        private val dsslRepository: DsslRepository,
        @JvmField val sharedPrefUtil: DsslPreferences,
        private val playStore: Lazy<AppUpdateManager>) : LifecycleObserver, CoroutineScope {

    /**
     * Read by showUpdateDialog, startUpdateFlow and onActivityDestroy; touching it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var activity: AppCompatActivity
    private val disposables by lazy { CompositeDisposable() }
    @JvmField
    var dialog: AlertSheet? = null
    @JvmField
    var updateStates: BehaviorSubject<UpdateState> = BehaviorSubject.create()
    /**
     * Null until updateByType runs, and onActivityResume acts only on true or false, so a resume
     * before any decision does nothing.
     */
    private var forceUpdate: Boolean? = null
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling its siblings.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.IO + job

    /** Play's update service, from the app's graph on first use. */
    private val appUpdateManager: AppUpdateManager by playStore

    /**
     * True means Play reports the update as already DOWNLOADED, not merely offered; any failure
     * from await is caught and reads as false.
     */
    private suspend fun isUpdateAvailable(): Boolean {
        return try {
            val appUpdateInfo: AppUpdateInfo = appUpdateManager.appUpdateInfo.await()
            appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
        } catch (ex: Exception) {
            false
        }

    }

    // Suspends until the task completes and returns its result
    suspend fun Task<AppUpdateInfo>.await(): AppUpdateInfo = suspendCoroutine { continuation ->
        addOnCompleteListener { task ->
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                // The failed task may carry no exception, so a generic one is supplied to keep the
                // coroutine from hanging.
                continuation.resumeWithException(task.exception ?: IllegalStateException("AppUpdateInfo task failed"))
            }
        }
    }

    /**
     * Lazy, so startUpdateFlow registers the same instance each time.
     */
    private val installStateListener by lazy {
        InstallStateListener(this)
    }

    fun observeUpdateStates(): Observable<UpdateState> {
        try {
            disposables.add(dsslRepository.getAppVersion()
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.ui())
                    .subscribe({
                        // The device's API level, compared against both server fields below.
                        val minSdkVersion = android.os.Build.VERSION.SDK_INT
                        when {
                            // Example: server minSdkVersion 30 on an API 29 device takes this
                            // branch; if skipVersion is set, nothing happens, because when stops
                            // at the first match and the later branches are never tried.
                            it.minSdkVersion > minSdkVersion -> {
                                if (!sharedPrefUtil.skipVersion.get()) {
                                    // Looks up android[VERSION_CODE as text][key] as a Long, e.g.
                                    // android["120"][key] for build 120; any missing step yields
                                    // 0.
                                    updateByType(isUpdateNecessary = true, minVersion = it.android?.get(BuildConfig.VERSION_CODE.toString())?.asJsonObject?.get(com.lannevik.dssl.utils.Constants.ANDROID_APP_MIN_VERSION_KEY_API)?.asLong ?: 0, apiVersion = it.apiVersion)
                                }
                            }
                            it.mincode > minSdkVersion -> {
                                updateByType(isUpdateNecessary = true, minVersion = it.android?.get(BuildConfig.VERSION_CODE.toString())?.asJsonObject?.get(com.lannevik.dssl.utils.Constants.ANDROID_APP_MIN_VERSION_KEY_API)?.asLong ?: 0, apiVersion = it.apiVersion)
                            }
                            else -> {
                                // Neither forcing rule matched, so an earlier skip choice is
                                // cleared.
                                sharedPrefUtil.skipVersion.set(false)
                                // The version-code rules: a minimum or blacklisted version forces, a newer soft version is offered.
                                AppUpdateCheckListener(this).accept(it)
                            }
                        }

                    }, {
                        // Errors are only logged; this call pushes no further state.
                        Timber.e("update api failed")
                    }))
            Timber.d("Started API Call")
            // Idle is pushed right after subscribing, while the response arrives later through the
            // ui scheduler.
            updateStates.onNext(UpdateState.Idle)
        } catch (exception: Exception) {
            Timber.e("update api failed")
        }
        // hide() stops callers from pushing states into the subject.
        return updateStates.hide()
    }

    fun updateByType(isUpdateNecessary: Boolean, minVersion: Long, apiVersion: ApiVersion) {
        // Emitted before the coroutine starts, so observers see ApiUpdateAvailable ahead of
        // StartedChecking or Downloading.
        updateStates.onNext(UpdateState.ApiUpdateAvailable(isUpdateNecessary))
        forceUpdate = isUpdateNecessary
        AnalyticsLogger.logEvent(1621180L, StatsPriority.HIGH, "view", "new_update_available_view", if (forceUpdate == true) "force" else "optional")
        Timber.d("Started Play Store Update")
        launch {
            val isUpdateAvailable = isUpdateAvailable()
            // A forced update that is already downloaded matches neither branch here;
            // onActivityResume starts its immediate flow instead.
            if (!isUpdateAvailable) {
                withContext(Dispatchers.Main) {
                    val updateType = if (isUpdateNecessary) {
                        AppUpdateType.IMMEDIATE
                    } else {
                        AppUpdateType.FLEXIBLE
                    }
                    Timber.d("Started ${if (isUpdateNecessary) "Force" else "Soft"} Update")
                    updateStates.onNext(UpdateState.StartedChecking(isUpdateNecessary))

                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    // Both listeners run on the main-thread executor; this manager is handed to
                    // the success listener with the computed type and minimum.
                    appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppUpdateResultListener(minVersion, updateType, this@DSSLAppUpdateManager, isUpdateNecessary, apiVersion))
                    appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, AppUpdateFailureListener(this@DSSLAppUpdateManager))
                }
            } else if (!isUpdateNecessary) {
                updateStates.onNext(UpdateState.Downloading)
                withContext(Dispatchers.Main) {
                    showUpdateDialog()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            disposables.clear()
            dialog?.dismiss()
            // After cancel, later launch calls in this scope start no running coroutine.
            job.cancel()
            // A fresh subject lets the next observeUpdateStates hand out a stream that is not
            // completed.
            updateStates = BehaviorSubject.create()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        launch {
            // Check whether an update has already been downloaded
            val isUpdateAvailable = isUpdateAvailable()
            if (isUpdateAvailable && forceUpdate == false) {
                withContext(Dispatchers.Main) {
                    showUpdateDialog()
                }
            } else if (isUpdateAvailable && forceUpdate == true) {
                // minVersion is passed as 0 because the value from updateByType is not stored.
                val appUpdateInfo = appUpdateManager.appUpdateInfo.await()
                startUpdateFlow(true, 0, appUpdateInfo, AppUpdateType.IMMEDIATE)
            }
        }
    }

    fun showUpdateDialog() {
        // The dialog check stops a second sheet from stacking; both actions reset dialog to null.
        if (!CommonUtils.isActivityValid(activity) || dialog != null) return
        val builder = AlertSheet.Builder(activity).apply {
                iconRes = R.drawable.app_update
                title = activity.resources.getString(R.string.app_update_dialog_message)
                dismissOnAction = true
                positiveText = activity.resources.getString(R.string.app_update_dialog_button_install_now)
                negativeText = activity.resources.getString(R.string.app_update_dialog_button_later)
                listener = object : AlertSheet.ActionListener {
                    override fun onPositive(alertSheet: AlertSheet) {
                        // completeUpdate tells Play to install the downloaded update, which
                        // restarts the app.
                        appUpdateManager.completeUpdate()
                        updateStates.onNext(UpdateState.UpToDate)
                        updateStates.onComplete()
                        dialog = null
                    }

                    override fun onNegative(alertSheet: AlertSheet) {
                        updateStates.onNext(UpdateState.Installing)
                        updateStates.onComplete()
                        dialog = null
                    }
                }
        }
        dialog = builder.create()
        // Dismissal is handed to AppUpdateDismissListener with this manager.
        dialog?.setOnDismissListener(AppUpdateDismissListener(this))
    }

    fun startUpdateFlow(isUpdateNecessary: Boolean, minVersion: Long, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        updateStates.onNext(UpdateState.UpdateAvailable(isUpdateNecessary, minVersion))
        // The install-state listener is registered only for non-forced flows.
        if (!isUpdateNecessary) {
            appUpdateManager.registerListener(installStateListener)
        }
        // The activity's result callback receives the outcome under request code 555.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 555)
    }
}
