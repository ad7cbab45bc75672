/*
 * When the privacy-policy control is tapped, it logs a low-priority click event and then opens the
 * in-app web view for the TNC link type.
 */
package app.profile.setup;

import android.view.View;

import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

import app.analytics.AnalyticsLogger;
import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import app.stats.StatsPriority;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final SetUpProfileActivity activity;

    public PrivacyPolicyClickListener(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetUpProfileActivity activity = this.activity;
        // The event is logged before the launch, so it is recorded even if opening the web view
        // throws.
        AnalyticsLogger.logEvent(1620420L, StatsPriority.LOW, "click", "privacy policy", "more");
        WebViewLauncher.launch(activity, WebLinkType.TNC);
    }
}
