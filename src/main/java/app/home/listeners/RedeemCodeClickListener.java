/*
 * Handles the redeem-code action in the result dialog. When online, it opens a deep link carrying
 * the entered code, logs a high-priority analytics click event with that code, and closes the
 * dialog. When offline, it shows the no-internet screen and leaves the dialog open. The student
 * details and text view are captured at construction, so the grade and code come from those
 * instances at click time.
 */
package app.home.listeners;

import com.lannevik.dssl.NoInternetActivity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.uikit.widget.AppTextView;

import app.analytics.AnalyticsLogger;
import app.common.AndroidUtils;
import app.stats.StatsPriority;
import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class RedeemCodeClickListener implements View.OnClickListener {

    public final StudentDetails studentDetails;
    public final AppTextView redeemCodeView;
    public final HomeFragment fragment;

    public RedeemCodeClickListener(StudentDetails studentDetails, AppTextView redeemCodeView, HomeFragment fragment) {
        this.studentDetails = studentDetails;
        this.redeemCodeView = redeemCodeView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        if (!AndroidUtils.isNetworkConnected(context)) {
            NoInternetActivity.start(view.getContext());
            return;
        }
        // The grade is used only in the debug log.
        String message = "Selected Grade:::" + this.studentDetails.getGrade();
        Object[] args = new Object[0];
        Timber.Tree tree = Timber.asTree();
        tree.d(message, args);
        tree.d("showBTCDialog code " + ((Object) this.redeemCodeView.getText()));
        Context fragmentContext = this.fragment.getContext();
        // The view's current text is appended as the dsslCode query value. For example, a code
        // ABC12 ends the link with dsslCode=ABC12.
        Uri uri = Uri.parse("https://app.tutor.example/AgfitqoOn8?dsslCode=" + ((Object) this.redeemCodeView.getText()));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(BuildConfig.DSSL_COUPON + redeemCode.text)");
        AndroidUtils.openDeepLink(fragmentContext, uri);
        AnalyticsLogger.logEvent(1620930L, StatsPriority.HIGH, "click", "click_unlock_rewards", this.redeemCodeView.getText().toString(), "btla_access_code");
        // The dialog is dismissed only after the link is opened and the event is logged, and the
        // reference is then cleared.
        AppCompatDialog dialog = this.fragment.resultDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.fragment.resultDialog = null;
    }
}
