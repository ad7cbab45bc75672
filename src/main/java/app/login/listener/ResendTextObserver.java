/*
 * Updates the retry prompt and the resend or call-me link text whenever the verification method
 * changes. Ordinal 0 shows the didn't-receive-SMS prompt with the resend text. Ordinals 1 and 2
 * show the still-having-trouble prompt with the call-me text, and each also logs a stats event. A
 * null method changes nothing. Any ordinal outside 0 to 2 throws NoWhenBranchMatchedException.
 */
package app.login.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.login.ui.VerifyActivity;
import com.lannevik.uikit.widget.AppTextView;

import app.login.model.VerifyMethod;
import app.stats.StatsPriority;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ResendTextObserver implements Observer {
    public final VerifyActivity activity;

    public ResendTextObserver(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {

        final VerifyActivity host = activity;
        VerifyMethod method = (VerifyMethod) obj;
        Intrinsics.checkNotNullParameter(host, "this$0");
        StatsPriority priority = StatsPriority.LOW;
        if (method != null) {
            switch (method.ordinal()) {
                case 0: {
                    // Each view is null-checked on its own, so a missing prompt view still lets
                    // the link text update.
                    TextView tvMSG = (AppTextView) host._$_findCachedViewById(R.id.tvRetryMSG);
                    if (tvMSG != null) {
                        TextView tvResendSms = tvMSG;
                        tvResendSms.setText(R.string.didnt_receive_sms);
                    }
                    TextView resend_call = (AppTextView) host._$_findCachedViewById(R.id.tvResendCallMe);
                    if (resend_call != null) {
                        TextView resend_call2 = resend_call;
                        resend_call2.setText(R.string.resend_txt);
                        return;
                    }
                    return;
                }
                case 1: {
                    // Ordinal 1 logs the resend_otp_code event before updating the text.
                    host.trackEvent(1620360L, priority, "login_OTP_request", "resend_otp_code", "");
                    TextView tvMSG2 = (AppTextView) host._$_findCachedViewById(R.id.tvRetryMSG);
                    if (tvMSG2 != null) {
                        TextView tvResendSms2 = tvMSG2;
                        tvResendSms2.setText(R.string.still_having_trouble_call_me);
                    }
                    TextView resend_call3 = (AppTextView) host._$_findCachedViewById(R.id.tvResendCallMe);
                    if (resend_call3 != null) {
                        TextView resend_call4 = resend_call3;
                        resend_call4.setText(R.string.callme);
                        return;
                    }
                    return;
                }
                case 2: {
                    // Ordinal 2 gives the same text as ordinal 1 and differs only in logging the
                    // otp_call_me event.
                    host.trackEvent(1620370L, priority, "login_OTP_callme", "otp_call_me", "");
                    TextView tvMSG3 = (AppTextView) host._$_findCachedViewById(R.id.tvRetryMSG);
                    if (tvMSG3 != null) {
                        TextView tvResendSms3 = tvMSG3;
                        tvResendSms3.setText(R.string.still_having_trouble_call_me);
                    }
                    TextView resend_call5 = (AppTextView) host._$_findCachedViewById(R.id.tvResendCallMe);
                    if (resend_call5 != null) {
                        TextView resend_call6 = resend_call5;
                        resend_call6.setText(R.string.callme);
                        return;
                    }
                    return;
                }
                default:
                    // An unexpected ordinal throws instead of leaving the previous text in place.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
