/*
 * Handles the update info that the Play update API returns for one requested update. It reads the
 * availability code and whether the requested updateType is allowed, and resumes or starts the
 * manager's update flow when it can. Otherwise it publishes a ManualUpdate state with the API's
 * force-upgrade title and message and completes the state stream.
 */
package app.inappupdate;

import timber.log.Timber;

import com.lannevik.dssl.data.models.remote.ApiVersion;
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

/**
 * Starts or resumes the update flow from the acquired update info,
 * otherwise publishes a manual update state.
 */
public final class AppUpdateResultListener implements OnSuccessListener<AppUpdateInfo> {

    public final ApiVersion appVersion;
    public final DSSLAppUpdateManager updateManager;
    public final long softUpdateVersion;
    /**
     * Play update type code, used both to test whether that type is allowed and to start the flow.
     */
    public final int updateType;
    public final boolean forceUpdate;

    public AppUpdateResultListener(final long softUpdateVersion, final int updateType,
        final DSSLAppUpdateManager updateManager, final boolean forceUpdate,
        final ApiVersion appVersion) {
        this.softUpdateVersion = softUpdateVersion;
        this.updateType = updateType;
        this.updateManager = updateManager;
        this.forceUpdate = forceUpdate;
        this.appVersion = appVersion;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        int availability = appUpdateInfo.updateAvailability();
        boolean isUpdateTypeAllowed =
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
        Timber.d("Acquired appUpdateInfo, " +
            "checking with soft update version " + softUpdateVersion + " " +
            "update availability " + availability + " " +
            isUpdateTypeAllowed);
        // 3: a developer-triggered update is already in progress
        if (appUpdateInfo.updateAvailability() == 3) {
            // Resuming does not depend on isUpdateTypeAllowed, so an update already in progress
            // goes on even if that type is now reported as not allowed.
            Timber.d("Resuming Update");
            updateManager.startUpdateFlow(forceUpdate, softUpdateVersion, appUpdateInfo,
                updateType);
        // 2: an update is available
        } else if (availability == 2 && isUpdateTypeAllowed) {
            Timber.d("Starting Update");
            updateManager.startUpdateFlow(forceUpdate, softUpdateVersion, appUpdateInfo,
                updateType);
        } else {
            // Reached for any other availability, or when an update is available but its type is
            // not allowed. Completing the stream makes later AppUpdateCheckListener calls return
            // early through hasComplete.
            updateManager.updateStates.onNext(new AppUpdateState.ManualUpdate(forceUpdate,
                true, softUpdateVersion, appVersion.getForceUpgradeTitle(),
                appVersion.getForceUpgradeMessage()));
            // complete the state stream
            updateManager.updateStates.onComplete();
        }
    }
}
