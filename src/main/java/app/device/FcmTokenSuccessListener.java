/*
 * Receives the Firebase instance ID result and reads its push token. When the token is non-empty
 * and differs from the one stored under "fcmDeviceToken" in PushNotificationManager's preferences,
 * it sends the device's Android ID, the token, the manufacturer, the model and the OS release to
 * the repository's registerDevice call. The request runs on the io scheduler and its result is
 * delivered on the ui scheduler. There UpdateDeviceErrorHandler or an UpdateDeviceSuccessHandler
 * built with the token takes over.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lannevik.dssl.data.models.remote.DeviceDetail;
import com.lannevik.dssl.data.models.remote.DeviceDetailsBody;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import app.common.AndroidUtils;

import io.reactivex.Single;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class FcmTokenSuccessListener implements OnSuccessListener<InstanceIdResult> {

    /**
     * Context kept for the listener's lifetime; it is used only to read the Android ID.
     */
    public final Context context;

    public FcmTokenSuccessListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(InstanceIdResult instanceIdResult) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Timber.d("%s fcm push token retrieved.", PushNotificationManager.TAG);
        String token = instanceIdResult.getToken();
        Intrinsics.checkNotNullExpressionValue(token, "instanceIdResult.token");
        // A null token has already thrown at the check above, so this test only filters out the
        // empty string.
        boolean isEmpty = TextUtils.isEmpty(token);
        // Register the device only when the token is new.
        if (!isEmpty && !Intrinsics.areEqual(token, PushNotificationManager.preferences.getValue().getString("fcmDeviceToken", ""))) {
            String androidId = AndroidUtils.getAndroidId(context);
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
            String release = Build.VERSION.RELEASE;
            Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
            // Arguments are positional: Android ID, token, manufacturer, model, then OS release.
            DeviceDetail deviceDetail = new DeviceDetail(androidId, token, manufacturer, model, release);
            DeviceDetailsBody deviceDetailsBody = new DeviceDetailsBody(deviceDetail);
            // subscribeOn moves the network call onto the io scheduler.
            Single subscribed = PushNotificationManager.dsslRepository.getValue().registerDevice(deviceDetailsBody).subscribeOn(PushNotificationManager.rxSchedulers.getValue().io());
            // observeOn makes both handlers below run on the ui scheduler.
            Single observed = subscribed.observeOn(PushNotificationManager.rxSchedulers.getValue().ui());
            Intrinsics.checkNotNullExpressionValue(observed, "dsslRepository.sendDevic…erveOn(rxSchedulers.ui())");
            // subscribeBy takes the error handler first and the success handler second; the
            // success handler receives the new token.
            SubscribersKt.subscribeBy(observed, UpdateDeviceErrorHandler.INSTANCE, new UpdateDeviceSuccessHandler(token));
        }
    }
}
