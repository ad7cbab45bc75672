/*
 * Runs when the OTP view reports the code complete. It publishes LOADING to the accounts result
 * and reads the nonce saved under the "nounce" preference key. It then calls loginToIdentity with
 * the activity, nonce, code and hyphen-joined country code and number, and LoginResultHandler
 * handles the outcome.
 */
package app.login.listener;

import app.common.Resource;
import app.common.ResourceStatus;
import com.lannevik.authlib.AuthSDK;
import com.lannevik.dssl.login.ui.VerifyActivity;

import com.mukesh.OnOtpCompletionListener;

/**
 * Verifies a completed OTP with the identity service, using the nonce stored when it was sent.
 */
public final class VerifyRefHolder implements OnOtpCompletionListener {
    public final VerifyActivity activity;

    public VerifyRefHolder(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtpCompleted(String otp) {
        activity.getViewModel().getAccountsResult().setValue(new Resource(ResourceStatus.LOADING, null, null));
        String nonce = activity.sharedPrefUtil.getString("nounce", "");
        AuthSDK.INSTANCE.loginToIdentity(activity, nonce, otp, activity.countryCode + "-" + activity.phoneNumber,
                new LoginResultHandler(activity, otp));
    }

}
