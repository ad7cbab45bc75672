/*
 * Routes a click on the test card by the card's round-2 status, read from the view held in the
 * shared reference at click time. When offline, any click opens the no-internet screen. Otherwise,
 * one status logs an analytics event and opens the practice test. Another opens the round-2 test
 * web page with the loaded student details, and another opens help and support; the rest do
 * nothing.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import app.analytics.AnalyticsLogger;
import app.common.AndroidUtils;
import app.stats.StatsPriority;
import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TestCardClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    /**
     * The card view is read from field element at click time, not at construction.
     */
    public final ObjectRef testCardView;

    public TestCardClickListener(HomeFragment fragment, ObjectRef testCardView) {
        this.fragment = fragment;
        this.testCardView = testCardView;
    }

    @Override
    public final void onClick(View v) {
        // Connectivity is checked through the start-test button's context, so that button must
        // exist in the layout when the card is clicked.
        Context context = ((AppCompatButton) this.fragment.getViewById(R.id.btn_start_dssl_test)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "btn_start_dssl_test.context");
        if (AndroidUtils.isNetworkConnected(context)) {
            // Ordinal 1 opens the practice test, 2 the round-2 web page, 3 help and support;
            // others do nothing. Reordering the enum changes this.
            int ordinal = ((DSSLTestCardView) this.testCardView.element).round2TestStatus.ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        // Connectivity is checked again with the activity. If the connection drops
                        // between the two checks, the no-internet screen is started from the
                        // activity.
                        if (AndroidUtils.isNetworkConnected(activity)) {
                            StudentDetails studentDetails = this.fragment.studentDetails;
                            // Without loaded student details, the round-2 page is not opened and
                            // nothing is shown.
                            if (studentDetails != null) {
                                WebViewLauncher.launchWithDetails(activity, WebLinkType.ROUND2_TEST, studentDetails);
                                return;
                            }
                            return;
                        }
                        NoInternetActivity.start(activity);
                        return;
                    }
                    return;
                } else if (ordinal == 3) {
                    this.fragment.openHelpAndSupport();
                }
                return;
            }
            // Logs the same event values as the sample-test item click.
            AnalyticsLogger.logEvent(1620660L, StatsPriority.HIGH, "click", "click_sample_test", "homepage");
            Context baseActivity = this.fragment.getContext();
            if (baseActivity != null) {
                // Unlike the sample-test item, no test_navigation extra is added to this intent.
                this.fragment.startActivity(new Intent(baseActivity, PracticeTestActivity.class));
                return;
            }
            return;
        }
        Context context1 = ((AppCompatButton) this.fragment.getViewById(R.id.btn_start_dssl_test)).getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "btn_start_dssl_test.context");
        NoInternetActivity.start(context1);
    }

}
