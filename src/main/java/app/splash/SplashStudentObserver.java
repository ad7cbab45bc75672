/*
 * Observer that routes the splash screen once student details arrive wrapped in a Resource. An
 * error opens the main screen. On success, notification id 22 opens the certificate web page.
 * Otherwise the main test is opened while it is neither completed nor out of retakes, then round 2
 * under the same rule, and if neither applies the main screen opens. Each web page launch starts
 * MainActivity beneath it and finishes the splash.
 */
package app.splash;

import android.content.Intent;

import app.common.Resource;

import app.common.ResourceStatus;

import app.webview.WebLinkType;

import app.webview2.WebViewLauncher;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.splash.SplashActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Student details observer for the splash screen.
 * Determines where to navigate from the loaded student details.
 */

public final class SplashStudentObserver implements Observer {

    @Override
    public final void onChanged(Object o) {
        SplashActivity activity = this.activity;
        Resource resource = (Resource) o;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ResourceStatus status;
        // A null resource gets a null status, which matches neither SUCCESS nor ERROR, so nothing
        // happens.
        if(resource!=null) {status = resource.status;}
        else {status=null;}
        // Any status other than SUCCESS or ERROR leaves the splash screen shown.
        if (status != ResourceStatus.SUCCESS) {
            if (status == ResourceStatus.ERROR) {
                activity.navigateTo(MainActivity.class);
            }
        } else {
        // The resource is non-null here, because a null resource gives a null status and cannot
        // reach this branch.
        StudentDetails studentDetails = (StudentDetails) resource.data;
            if ((studentDetails != null) && (activity.getIntent().getIntExtra("NOTIFICATION_ID", 0) == 22)) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                WebViewLauncher.launchWithDetails(activity, WebLinkType.VIEW_CERTIFICATE, studentDetails);
                activity.finish();
            } else {
                // Null details skip both tests. Example: with hasMainTestCompleted true,
                // hasRound2TestCompleted false and round2RetakeLimitReached false, the outer test
                // passes, the inner one fails, and ROUND2_TEST opens.
                if (studentDetails == null || studentDetails.getControlFlags().getHasMainTestCompleted() || studentDetails.getControlFlags().getAssessmentRetakeLimitReached()) {
                    if (studentDetails == null || studentDetails.getControlFlags().getHasRound2TestCompleted() || studentDetails.getControlFlags().getRound2RetakeLimitReached()) {
                        activity.navigateTo(MainActivity.class);
                    } else {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        WebViewLauncher.launchWithDetails(activity, WebLinkType.ROUND2_TEST, studentDetails);
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    WebViewLauncher.launchWithDetails(activity, WebLinkType.MAIN_TEST, studentDetails);
                    activity.finish();

                }
            }
        }
    }

    public final SplashActivity activity;

    public SplashStudentObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
