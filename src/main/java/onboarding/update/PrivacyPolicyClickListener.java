/*
 * Handles the privacy policy tap on onboarding: it logs a low-priority click event tagged "privacy
 * policy" and "more", then opens the in-app web view launcher.
 */
package onboarding.update;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import app.stats.StatsPriority;

import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final OnBoardingActivity activity;

    public PrivacyPolicyClickListener(OnBoardingActivity onBoardingActivity) {
        this.activity = onBoardingActivity;
    }

    @Override
    public final void onClick(View view) {
        OnBoardingActivity onBoardingActivity = this.activity;
        Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
        AnalyticsLogger.logEvent(1620420L, StatsPriority.LOW, "click", "privacy policy", "more");
        // The page shown depends only on the WebLinkType argument, here TNC.
        WebViewLauncher.launch(onBoardingActivity, WebLinkType.TNC);
    }
}
