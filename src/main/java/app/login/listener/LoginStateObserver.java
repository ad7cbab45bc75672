/*
 * Reacts to each Resource from the login screen's OTP request by branching on its status ordinal.
 * Ordinal 0 toasts that the SMS was sent and hands over to the verification screen. Ordinal 1
 * toasts the error and unlocks the input. Ordinal 2 shows the progress wheel and locks the input.
 * A null Resource or any other ordinal changes nothing. The verification screen receives the
 * pending display number, the selected country code and the phone number carried in the Resource
 * data.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.common.AndroidUtils;
import app.common.Resource;

import com.lannevik.dssl.R;
import com.lannevik.dssl.common.views.AppProgressWheel;
import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.dssl.login.ui.VerifyActivity;
import com.lannevik.uikit.widget.AppButton;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStateObserver implements Observer {

    public final LoginActivity activity;

    public LoginStateObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        final LoginActivity host = activity;
        Resource it = (Resource) obj;
        Intrinsics.checkNotNullParameter(host, "this$0");
        if (it != null) {
            AppProgressWheel progressBar = null;
            int ordinal = it.status.ordinal();
            if (ordinal == 0) {
                // The success payload is read as the phone number string, and null becomes empty
                // so the "phone_number" extra is always a String.
                String data = (String) it.data;
                if (data == null) {
                    data = "";
                }
                String message = data;
                Context applicationContext = host.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                String string = host.getString(R.string.sms_sent);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sms_sent)");
                AndroidUtils.showCenteredToast(applicationContext, string);

                // The login screen is finished right after the start, so Back from verification
                // does not return to it.
                Intent intent = new Intent(host, VerifyActivity.class);
                intent.putExtra("country_display", host.pendingPhoneNumber);
                String str = host.selectedCountryCode;
                // The activity starts only when selectedCountryCode has been set; the toast above
                // has already been shown either way.
                if (str != null) {
                    intent.putExtra("country_code", str);
                    intent.putExtra("phone_number", message);
                    host.startActivity(intent);
                    host.finish();
                    return;
                } else {
                    // An unset selectedCountryCode throws UninitializedPropertyAccessException, so
                    // no navigation happens and the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("selectedCountryCode");
                    throw null;
                }

            } else if (ordinal != 1) {
                if (ordinal == 2) {
                    // Each cached view lookup is null-checked, so a missing view is skipped
                    // instead of throwing.
                    final View view = (AppProgressWheel) host._$_findCachedViewById(R.id.progressBar);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Disabling the button and the phone field while loading stops the user from
                    // submitting again or editing the number until a result arrives.
                    Button button = (AppButton) host._$_findCachedViewById(R.id.btnLogin);
                    Button btnSubmit;
                    if (button != null) {
                        btnSubmit = button;
                        btnSubmit.setEnabled(false);
                    }

                    final EditText editText = (EditText) host._$_findCachedViewById(R.id.etloginPhoneNumber);
                    if (editText != null) {
                        final EditText etUserName = editText;
                        etUserName.setEnabled(false);
                    }
                }
            } else {
                // On error the Resource message is toasted, or an empty toast if it has none. The
                // screen is then restored to what ordinal 2 changed: button and field enabled
                // again, progress wheel hidden.
                Context applicationContext = host.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                String message = it.message;
                if (message == null) {
                    message = "";
                }
                AndroidUtils.showCenteredToast(applicationContext, message);

                Button button = (AppButton) host._$_findCachedViewById(R.id.btnLogin);
                if (button != null) {
                    final Button btnGenerateOTP = button;
                    btnGenerateOTP.setEnabled(true);
                }
                EditText editText = (EditText) host._$_findCachedViewById(
                        R.id.etloginPhoneNumber);
                if (editText != null) {
                    final EditText etLoginIdentifier = editText;
                    etLoginIdentifier.setEnabled(true);
                }

                View progressBar0;
                if ((progressBar0 = (AppProgressWheel) host._$_findCachedViewById(R.id.progressBar)) != null) {
                    progressBar = (AppProgressWheel) progressBar0;
                    progressBar.setVisibility(View.GONE);
                }

            }
        }
    }
}
