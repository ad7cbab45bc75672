/*
 * Decides, each time app version data arrives, whether to start an in-app update and of which
 * kind. It reads the installed version code and the soft and minimum codes from the API data. It
 * stops when the activity is invalid, when the manager's state stream has completed, or when the
 * current state is in a fixed set. Otherwise it asks the manager for a forced or a soft update.
 */
package app.inappupdate;

import timber.log.Timber;

import app.common.CommonUtils;

import com.lannevik.dssl.data.models.remote.ApiVersion;
import com.lannevik.dssl.data.models.remote.DsslAppVersion;
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager;

import io.reactivex.functions.Consumer;

public final class AppUpdateCheckListener implements Consumer<Object> {

    public final DSSLAppUpdateManager updateManager;

    public AppUpdateCheckListener(DSSLAppUpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public final void accept(final Object item) {
        final DsslAppVersion version = (DsslAppVersion) item;
        final ApiVersion appVersion = version.getApiVersion();

        final long currentVersion = CommonUtils.getAppVersionCode(updateManager.activity);
        final long softUpdateVersion = CommonUtils.parseLongOrZero(
            appVersion.getAndroidSoftUpdateVersion());
        final long minVersionCode = CommonUtils
            .parseLongOrZero(appVersion.getMinimumAndroidVersionCode());

        Timber.d("CheckForUpdate :" +
            "\n Current Version : " + currentVersion + " :" +
            "\n softUpdateVersion : " + softUpdateVersion + " :" +
            "\n minVersionCode : " + minVersionCode);
        // Immediate halt conditions
        final AppUpdateState[] immediateHaltConditions = {
            AppUpdateState.Downloaded.INSTANCE,
            AppUpdateState.Downloading.INSTANCE,
            AppUpdateState.UpToDate.INSTANCE,
            new AppUpdateState.ApiUpdateAvailable(true),
            new AppUpdateState.ApiUpdateAvailable(false),
            new AppUpdateState.UpdateAvailable(true, minVersionCode),
            new AppUpdateState.UpdateAvailable(false, softUpdateVersion),
            new AppUpdateState.StartedChecking(true),
            new AppUpdateState.StartedChecking(false)
        };
        final boolean shouldProceedToUpdate;
        final boolean isApiUpdateAvailable = updateManager.updateStates.hasComplete();

        // contains compares with equals, so the two UpdateAvailable entries match only a state
        // whose fields equal the current minimum or soft version code.
        if (!CommonUtils.isActivityValid(updateManager.activity)
            || isApiUpdateAvailable
            || kotlin.collections.ArraysKt
            .contains(immediateHaltConditions, updateManager.updateStates.getValue())) {
            shouldProceedToUpdate = false;
        } else {
            shouldProceedToUpdate = true;
        }
        if (!shouldProceedToUpdate) {
            return;
        }
        // Lazy, so the blacklist check runs only when currentVersion is at least minVersionCode;
        // the || below does not evaluate it otherwise.
        kotlin.Lazy<Boolean> isBlacklisted = kotlin.LazyKt
            .lazy(new IsBlacklistedCheck(appVersion, currentVersion));
        // Example: with current 40 and minimum 42, an update to 42 is forced. With current 45,
        // minimum 42 and soft 50, a soft update to 50 is asked for, unless 50 is the version
        // stored as soft_update_denied_version.
        if (currentVersion < minVersionCode || isBlacklisted.getValue()) {
            updateManager.updateByType(true, minVersionCode, appVersion);
        } else if (currentVersion < softUpdateVersion && softUpdateVersion != updateManager.sharedPrefUtil
            .getPreferences().getLong("soft_update_denied_version", 0L)) {
            updateManager.updateByType(false, softUpdateVersion, appVersion);
        }
    }
}
