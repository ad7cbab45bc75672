/*
 * Checks the typed phone number when the login button is tapped and, if the device is online, asks
 * the repository for an SMS OTP through the login ViewModel. A valid number is logged as a
 * send-OTP click with flag "1". resultLive is then set to LOADING, and the request runs on the io
 * scheduler with its outcome delivered on the ui scheduler to LoginErrorHandler or
 * NonceSaveHandler. An invalid number is logged with flag "0" and marked in red with an error
 * message. Offline, NoInternetHandler runs and the no-internet screen opens.
 */
package app.login.listener;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import app.common.AndroidUtils;
import app.common.Resource;
import app.common.ResourceStatus;
import app.login.otp.LoginErrorHandler;
import app.login.otp.LoginViewModel;
import app.login.otp.NonceSaveHandler;
import app.ui.attrs.NoInternetHandler;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.uikit.widget.AppButton;
import com.lannevik.uikit.widget.AppTextView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final LoginActivity host = activity;
        final int DEFAULT_FLAG = LoginActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Null text is replaced by an empty string, so mobNo is never null; the field itself is
        // not null-checked.
        Object text = ((EditText) host._$_findCachedViewById(R.id.etloginPhoneNumber)).getText();
        if (text == null) {
            text = "";
        }
        final String mobNo = text.toString();
        AppTextView appTextView = (AppTextView) host._$_findCachedViewById(
                R.id.tvPhoneLoginError);

        // The previous error is cleared before checking, so a corrected number does not keep the
        // old message.
        appTextView.setError(null);
        if (AndroidUtils.isNetworkConnected(host)) {
            Intrinsics.checkNotNullParameter(mobNo, "phone");
            // Only the length is checked: "9876543210" passes, while "98765" goes to the error
            // branch.
            if (mobNo.length() == 10) {
                ((AppButton) host._$_findCachedViewById(R.id.btnLogin)).setEnabled(true);
                host.trackSendOtpClick(mobNo, "1");
                LoginViewModel loginVm = host.getViewModel();
                String str = host.selectedCountryCode;
                if (str != null) {
                    Objects.requireNonNull(loginVm);
                    Intrinsics.checkNotNullParameter(str, "countryCode");
                    Intrinsics.checkNotNullParameter(mobNo, "phoneNumber");
                    // LOADING is published before the request starts, so observers of resultLive
                    // can update the screen first.
                    loginVm.resultLive.setValue(new Resource<>(ResourceStatus.LOADING, null, null));
                    // Country code and number are joined with a hyphen; for example "44" and
                    // "7700900123" give "44-7700900123".
                    String countryCode = str + "-" + mobNo;
                    Single<String> otpRequest = loginVm.dsslRepository.requestOtp(
                            countryCode, "sms");

                    Single<String> single = otpRequest.subscribeOn(loginVm.rxSchedulers.io());
                    // subscribeBy takes the error handler first and the success handler second.
                    // NonceSaveHandler also gets the typed number.
                    Disposable disposable = SubscribersKt.subscribeBy(single.observeOn(loginVm.rxSchedulers.ui()), new LoginErrorHandler(loginVm), new NonceSaveHandler(loginVm, mobNo));
                    Disposable addedDisposable = disposable;
                    // Adding the Disposable to the ViewModel's collection lets the request be
                    // disposed together with the ViewModel's other subscriptions.
                    loginVm.disposables.add(disposable);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedCountryCode");
                    throw null;
                }
            } else {
                // Blank input is logged as "-1" instead of the typed text.
                host.trackSendOtpClick(!StringsKt.isBlank(mobNo) ? mobNo : "-1", "0");
                ((EditText) host._$_findCachedViewById(R.id.etloginPhoneNumber)).setTextColor(Color.RED);
                ((AppTextView) host._$_findCachedViewById(R.id.tvPhoneLoginError)).setText(host.getString(R.string.plz_enter_digit_mobile_number));
            }
        } else {
            // Offline taps send no request; the no-internet screen opens instead.
            NoInternetHandler.handle(host);
            Intrinsics.checkNotNullParameter(host, "context");
            Intent intent2 = new Intent(host, NoInternetActivity.class);
            host.startActivity(intent2);
        }
    }
}
