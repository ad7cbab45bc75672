/*
 * Receives the outcome of the combined profile-and-configuration request as a value/error pair and
 * updates the view model. On error, it loads the active profile from the repository on the io
 * scheduler and observes on the ui scheduler. The view model's error and success handlers receive
 * that result, and the subscription is added to the view model's composite disposable. On success,
 * it stores two configuration values in shared preferences. It then publishes a SUCCESS resource
 * combining the configurations, the active profile and the server time to the details LiveData.
 */
package app.home.listeners;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.data.models.remote.Configurations;
import com.lannevik.dssl.data.models.remote.DsslAppVersion;
import com.lannevik.dssl.data.models.remote.DsslConfiguration;

import app.common.Resource;
import app.common.ResourceStatus;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class UserProfileResultConsumer implements BiConsumer {

    public final HomeViewModel viewModel;

    public UserProfileResultConsumer(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o, Object o2) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        final Triple userProfileAppConfig = (Triple) o;
        Throwable userProfileError = (Throwable) o2;
        // The error branch is tested first and returns, so the triple is only unpacked when no
        // error was passed.
        if (userProfileError != null) {
            // -1 is the fallback ID when no active profile was stored.
            int activeProfileId = viewModel.sharedPrefUtil.getInt("activeProfileId", -1);
            Single studentDetailsSource = viewModel.dsslRepository.getStudentDetails(activeProfileId).subscribeOn(viewModel.rxSchedulers.io()).observeOn(viewModel.rxSchedulers.ui());
            Intrinsics.checkNotNullExpressionValue(studentDetailsSource, "dsslRepository.getStuden\u2026erveOn(rxSchedulers.ui())");
            Disposable disposable = SubscribersKt.subscribeBy(studentDetailsSource, new DetailsErrorHandler(viewModel), new DetailsSuccessHandler(viewModel));
            CompositeDisposable compositeDisposable = viewModel.disposables;
            Intrinsics.checkParameterIsNotNull(disposable, "$this$addTo");
            Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
            // Adding to the composite lets the view model dispose this fallback subscription
            // together with its others.
            compositeDisposable.add(disposable);
            Timber.Tree tree = Timber.asTree();
            // The error is only logged after the fallback starts; it is not passed to the details
            // LiveData here.
            tree.e(userProfileError);
            return;
        }
        if (userProfileAppConfig != null) {
            String message = "User Profile data\n" + userProfileAppConfig;
            Object[] args = new Object[0];
            Timber.Tree tree = Timber.asTree();
            tree.d(message, args);
            // Triple positions are fixed: first the active StudentDetails, second the app version
            // carrying the server time, third the configuration wrapper.
            StudentDetails userActiveProfile = (StudentDetails) userProfileAppConfig.getFirst();
            long serverTime = ((DsslAppVersion) userProfileAppConfig.getSecond()).getServerTime();
            Configurations configurations = ((DsslConfiguration) userProfileAppConfig.getThird()).getConfigurations();
            viewModel.sharedPrefUtil.putInt("userProfileMaxLimit", configurations.getUserProfileMaxLimit());
            viewModel.sharedPrefUtil.putBoolean("isInAppRatingEnabled", configurations.isInAppRatingEnabled());
            final MutableLiveData<Resource<CombinedUserRoundData>> mutableLiveData = viewModel.details;
            Intrinsics.checkNotNullExpressionValue(userActiveProfile, "userActiveProfile");
            Resource<CombinedUserRoundData> resource = new Resource<>(
                    ResourceStatus.SUCCESS,
                    new CombinedUserRoundData(configurations, userActiveProfile, Long.valueOf(serverTime)),
                    null
            );
            // setValue is the main-thread LiveData setter, so this consumer must be invoked on the
            // main thread.
            mutableLiveData.setValue(resource);
        }
    }
}
