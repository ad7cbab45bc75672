/*
 * Drives the OTP verification screen from each Resource the verify ViewModel emits, branching on
 * its status ordinal and logging the state name under the activity's tag. Ordinals 0, 1, 3 and 6
 * cancel the countdown timer, and ordinal 3 then starts a fresh 10-second one. Ordinals 4 and 5
 * refresh the push device token, fetch profiles and set autoVerified. They then attach a forwarder
 * to the profiles LiveData, so the activity's handleLaunchActivity receives the result. Ordinal 5
 * first stores the new user's full number and resets a notification flag. Unknown ordinals are
 * ignored.
 */
package app.login.listener;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.login.ui.VerifyActivity;
import com.lannevik.uikit.widget.AppTextView;
import com.mukesh.OtpView;

import app.common.AndroidUtils;
import app.common.Resource;
import app.prefs.DsslPreferences;
import app.device.PushNotificationManager;

import kotlin.jvm.internal.Intrinsics;

public final class OtpStateObserver implements Observer {
    public final VerifyActivity activity;

    public OtpStateObserver(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        final VerifyActivity host = activity;
        Resource it = (Resource) obj;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // it.status is read without a null check, so this observer must only receive non-null
        // Resources.
        switch (it.status.ordinal()) {
            case 0: {
                VerifyActivity verifyActivity = host;
                // The SUCCESS state stops the countdown and cancels the notifications for ids 996
                // and 997.
                verifyActivity.cancelCountDownTimer();
                Context context = verifyActivity;
                AndroidUtils.cancelNotification(context, 996, 14);
                AndroidUtils.cancelNotification(context, 997, 14);
                Log.d(host.tag, "SUCCESS state");
                return;
            }
            case 1: {
                VerifyActivity verifyActivity2 = host;
                verifyActivity2.cancelCountDownTimer();
                // String.valueOf turns a null message into the text "null", so the snackbar always
                // gets a string.
                String message = String.valueOf(it.message);
                ((OtpView) host._$_findCachedViewById(R.id.etOTP)).setText(null);
                AppTextView mobNo = (AppTextView) host._$_findCachedViewById(R.id.tvPhoneNo);
                // The snackbar is anchored to the phone number view.
                AndroidUtils.showSnackbar(mobNo, message);
                Log.d(host.tag, "ERROR state");
                return;
            }
            case 2: {
                // LOADING hides the wrong-OTP message and resets the OTP text to black, undoing
                // what ordinal 6 shows. Neither view is null-checked here.
                View view = (AppTextView) host._$_findCachedViewById(R.id.tvWrongOtp);
                view.setVisibility(View.GONE);
                ((OtpView) host._$_findCachedViewById(R.id.etOTP)).setTextColor(host.getColor(R.color.black));
                Log.d(host.tag, "LOADING state");
                return;
            }
            case 3: {
                VerifyActivity verifyActivity3 = host;
                // The old timer is cancelled before it is replaced, so two countdowns never run at
                // once. The new one lasts 10000 ms and gets the activity.
                verifyActivity3.cancelCountDownTimer();
                VerifyActivity verifyActivity4 = verifyActivity3;
                verifyActivity4.countDownTimer = new OtpCountDownTimer(10000L, verifyActivity4);
                OtpCountDownTimer cntDownTmr = verifyActivity4.countDownTimer;
                if (cntDownTmr != null) {
                    OtpCountDownTimer cntDnwnTimer = cntDownTmr;
                    cntDnwnTimer.start();
                }
                Log.d(host.tag, "AUTO_VERIFING state");
                return;
            }
            case 4:
                PushNotificationManager pushNotificationManager = PushNotificationManager.INSTANCE;
                Context applicationContext = host.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                pushNotificationManager.updateDeviceToken(applicationContext);
                host.getViewModel().fetchProfiles();
                // The observer is registered with the activity as lifecycle owner, so LiveData
                // stops delivering to it when the screen is destroyed.
                host.autoVerified = true;
                // LiveData hands its latest value to a newly active observer, so the forwarder may
                // also see a profiles value from before this fetch.
                host.getViewModel().profiles.observe(host, new VerifyStateForwarder(host));
                Log.d(host.tag, "EXISTING USER state");
                return;
            case 5: {
                PushNotificationManager pushNotificationManager3 = PushNotificationManager.INSTANCE;
                Context applicationContext3 = host.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "applicationContext");
                pushNotificationManager3.updateDeviceToken(applicationContext3);
                host.getViewModel().fetchProfiles();
                // sharedPrefUtil is checked before each use. If it is null,
                // UninitializedPropertyAccessException is thrown after fetchProfiles has already
                // run, and no profile observer is attached.
                if (host.sharedPrefUtil != null) {
                    DsslPreferences sharedPrefUtil0 = host.sharedPrefUtil;
                    if (sharedPrefUtil0 != null) {
                        // The number is stored in the same hyphenated form as the OTP request, for
                        // example "44-7700900123".
                        sharedPrefUtil0.putString2("newUserNumberToSetUpProfile", host.countryCode + "-" + host.phoneNumber);
                        DsslPreferences sharedPrefUtil = host.sharedPrefUtil;
                        if (sharedPrefUtil != null) {
                            DsslPreferences sharedPrefUtil4 = sharedPrefUtil;
                            sharedPrefUtil4.putBoolean2("isHomeDropNotificationScheduled", false);

                            host.trackUserType("new");
                            host.autoVerified = true;
                            // New users get VerifyLoginStateForwarder instead of
                            // VerifyStateForwarder; both pass the Resource to
                            // handleLaunchActivity.
                            host.getViewModel().profiles.observe(host, new VerifyLoginStateForwarder(host));
                            Log.d(host.tag, "NEW USER state");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                throw null;
            }
            case 6: {
                VerifyActivity verifyActivity5 = host;
                verifyActivity5.cancelCountDownTimer();
                ((OtpView) host._$_findCachedViewById(R.id.etOTP)).setTextColor(Color.RED);
                ((AppTextView) verifyActivity5._$_findCachedViewById(R.id.tvWrongOtp)).setVisibility(View.VISIBLE);
                Log.d(host.tag, "INVALID OTP state");
                return;
            }
            // Any other ordinal does nothing and logs nothing.
            default: {
                break;
            }
        }

    }
}
