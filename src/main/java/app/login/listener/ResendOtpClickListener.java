/*
 * Handles the resend or call-me tap on the verification screen. When online, with both the
 * activity's country code and phone number set, it first publishes LOADING to otpMessageResult. It
 * then picks the channel from the current otpStateResult: a value of SMS or CALL leads to a voice
 * call request, any other value to an SMS request. The new method is written to otpStateResult
 * before the request is sent. The request runs on the io scheduler, its outcome is handled on the
 * ui scheduler, and its Disposable is added to the ViewModel. Offline, the keyboard is hidden and
 * the no-internet screen opens.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import app.common.AndroidUtils;
import app.common.Resource;
import app.common.ResourceStatus;
import app.login.model.VerifyMethod;
import app.login.otp.CallMeOtpFailureHandler;
import app.login.otp.CallMeOtpSuccessHandler;
import app.login.otp.GetOtpFailureHandler;
import app.login.otp.GetOtpSuccessHandler;
import app.login.otp.VerifyOtpViewModel;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.login.ui.VerifyActivity;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final VerifyActivity activity;

    public ResendOtpClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final VerifyActivity host = activity;
        final int DEFAULT_INT = VerifyActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(host, "this$0");
        if (AndroidUtils.isNetworkConnected(host)) {
            String countryCode = host.countryCode;
            // A missing country code or phone number returns without publishing anything or
            // sending a request.
            if (countryCode != null) {
                String phoneNumber = host.phoneNumber;
                if (phoneNumber != null) {
                    final String countryCode1 = countryCode;
                    final String phoneNumber1 = phoneNumber;
                    VerifyOtpViewModel vm = host.getViewModel();
                    Objects.requireNonNull(vm);
                    Intrinsics.checkNotNullParameter(countryCode1, "countryCode");
                    Intrinsics.checkNotNullParameter(phoneNumber1, "phoneNumber");
                    // LOADING is published before the channel is chosen.
                    vm.otpMessageResult.setValue(new Resource<>(ResourceStatus.LOADING, null, null));

                    final VerifyMethod method = vm.otpStateResult.getValue();
                    if (method != null) {
                        // Example: a value of SMS becomes CALL and a call is requested, and a
                        // value of CALL stays CALL, so repeated taps keep asking for calls.
                        switch (method) {
                            // an SMS or a call was already requested: request a call now
                            case SMS:
                            case CALL: {
                                // The method is updated before subscribing, so its observers
                                // refresh before the request returns.
                                vm.otpStateResult.setValue(VerifyMethod.CALL);
                                // Example: "44" and "7700900123" become "44-7700900123", sent with
                                // the channel "call".
                                String countryCode3 = countryCode1 + "-" + phoneNumber1;

                                Single<String> otpRequest = vm.dsslRepository.requestOtp(
                                        countryCode3, "call");
                                // Call-specific handlers receive the result here, separate from
                                // the SMS handlers used in the default branch.
                                Disposable disposable2 = SubscribersKt.subscribeBy(otpRequest.subscribeOn(vm.rxSchedulers.io()).observeOn(vm.rxSchedulers.ui()), new CallMeOtpFailureHandler(vm), new CallMeOtpSuccessHandler(vm));
                                Disposable addedDisposable2 = disposable2;
                                // Keeping the Disposable in the ViewModel lets the request be
                                // disposed with the ViewModel's other subscriptions.
                                vm.disposables.add(disposable2);
                                return;
                            }
                            default: {
                                // Any method other than SMS or CALL switches to SMS and requests a
                                // text through the SMS handlers.
                                vm.otpStateResult.setValue(VerifyMethod.SMS);
                                String countryCode2 = countryCode1 + "-" + phoneNumber1;
                                Single<String> otpRequest =
                                        vm.dsslRepository.requestOtp(countryCode2,
                                                "sms");
                                Disposable disposable = SubscribersKt.subscribeBy(otpRequest.subscribeOn(vm.rxSchedulers.io()).observeOn(vm.rxSchedulers.ui()), new GetOtpFailureHandler(vm), new GetOtpSuccessHandler(vm));
                                Disposable addedDisposable = disposable;
                                vm.disposables.add(disposable);
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Offline taps send nothing; the keyboard is hidden before the no-internet screen opens.
        AndroidUtils.hideKeyboard(host);
        Intrinsics.checkNotNullParameter(host, "context");
        Intent intent = new Intent(host, NoInternetActivity.class);
        host.startActivity(intent);
    }
}
