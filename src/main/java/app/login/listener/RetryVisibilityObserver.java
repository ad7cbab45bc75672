/*
 * Shows and hides the progress wheel and the retry/call-me group as a resend request moves through
 * its states, and toasts the outcome. Ordinal 2 shows the wheel and hides the group. Ordinals 0
 * and 1 hide the wheel and show the group again. On ordinal 0 the server reply is matched exactly
 * to choose a string resource for the toast, while ordinal 1 always toasts a generic failure. A
 * null Resource or any other ordinal changes nothing.
 */
package app.login.listener;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.common.views.AppProgressWheel;
import com.lannevik.dssl.login.ui.VerifyActivity;

import app.common.AndroidUtils;
import app.common.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class RetryVisibilityObserver implements Observer {
    public final VerifyActivity activity;

    public RetryVisibilityObserver(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        final VerifyActivity host = activity;
        Resource it = (Resource) obj;
        Intrinsics.checkNotNullParameter(host, "this$0");
        if (it != null) {
            AppProgressWheel progBar = null;
            int ordinal = it.status.ordinal();
            if (ordinal == 0) {
                // Hiding the wheel and showing the group restores the retry controls that ordinal
                // 2 hid.
                final View view = (AppProgressWheel) host._$_findCachedViewById(R.id.progressBar);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                Group group = (Group) host._$_findCachedViewById(R.id.grpRetryCallMe);
                if (group != null) {
                    group.setVisibility(View.VISIBLE);
                }
                String str = (String) it.data;
                // The reply must equal "SMS sent." exactly, including case and the final period;
                // "sms sent", for example, shows no toast.
                boolean smsSentReply = str != null && str.equals("SMS sent.");
                final boolean showSmsSent = smsSentReply;
                if (showSmsSent) {
                    Context applicationContext = host.getApplicationContext();
                    String string = applicationContext.getString(R.string.sms_sent);
                    Intrinsics.checkNotNullExpressionValue(string, "applicationContext.getString(R.string.sms_sent)");
                    // The toast shows the app's own string resource, not the server text.
                    AndroidUtils.showCenteredToast(host, string);
                }
                String str2 = (String) it.data;
                // The two checks are independent, but at most one can match because the expected
                // replies differ; an unmatched reply shows no toast.
                boolean callingReply = str2 != null && str2.equals("Calling above number with OTP.");
                final boolean showCalling = callingReply;
                if (showCalling) {
                    Context applicationContext2 = host.getApplicationContext();
                    String string2 = applicationContext2.getString(R.string.calling_with_number);
                    Intrinsics.checkNotNullExpressionValue(string2, "applicationContext.getSt…ring.calling_with_number)");
                    AndroidUtils.showCenteredToast(host, string2);
                    return;
                }
            } else if (ordinal == 1) {
                final View view2 = (AppProgressWheel) host._$_findCachedViewById(R.id.progressBar);
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                Group group2 = (Group) host._$_findCachedViewById(R.id.grpRetryCallMe);
                if (group2 != null) {
                    group2.setVisibility(View.VISIBLE);
                }
                Context applicationContext3 = host.getApplicationContext();
                // The failure toast ignores the Resource message and always shows the generic
                // try-again string.
                String string3 = applicationContext3.getString(R.string.otp_failed_try_again);
                Intrinsics.checkNotNullExpressionValue(string3, "applicationContext.getSt…ing.otp_failed_try_again)");
                AndroidUtils.showCenteredToast(host, string3);
            } else if (ordinal == 2) {
                // Ordinal 2 is the loading view: the wheel appears and the retry group is hidden
                // until a result arrives.
                View view3 = (AppProgressWheel) host._$_findCachedViewById(R.id.progressBar);
                if (view3 != null) {
                    progBar = (AppProgressWheel) view3;
                    progBar.setVisibility(View.VISIBLE);
                }
                Group group3 = (Group) host._$_findCachedViewById(R.id.grpRetryCallMe);
                if (group3 != null) {
                    Group grpCallMeSMS3 = group3;
                    grpCallMeSMS3.setVisibility(View.GONE);
                }
            }

        }
    }
}
