/*
 * Confirms the shown student as the user and starts the main test in a web view. This happens only
 * when a network connection exists and the details have loaded.
 */
package app.studentdetails.vm;

import android.content.Intent;
import android.view.View;

import app.common.AndroidUtils;
import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.confirm.ConfirmDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDetailsActivity activity;

    public ConfirmClickListener(ConfirmDetailsActivity confirmDetailsActivity) {
        this.activity = confirmDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDetailsActivity confirmDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(confirmDetailsActivity, "this$0");
        // Offline, the tap only opens NoInternetActivity and returns before any tracking, so no
        // confirm event is recorded and this screen stays open.
        if (!AndroidUtils.isNetworkConnected(confirmDetailsActivity)) {
            Intrinsics.checkNotNullParameter(confirmDetailsActivity, "context");
            confirmDetailsActivity.startActivity(new Intent(confirmDetailsActivity, NoInternetActivity.class));
            return;
        }
        confirmDetailsActivity.trackConfirmClick("yes_its_me");
        StudentDetails studentDetails = confirmDetailsActivity.studentDetails;
        // studentDetails is set by ConfirmDetailsObserver; while it is null the click is tracked
        // but nothing launches and the screen stays.
        if (studentDetails != null) {
            WebViewLauncher.launchWithDetails(confirmDetailsActivity, WebLinkType.MAIN_TEST, studentDetails);
            // Finishing after the launch keeps this screen out of the back stack behind the test.
            confirmDetailsActivity.finish();
        }
    }
}
