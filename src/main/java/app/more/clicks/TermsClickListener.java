/*
 * Handles a click on the terms entry: offline it starts the no-internet screen; online it logs a
 * low-priority click and, if the fragment still has an activity, opens the terms page through the
 * web view launcher.
 */
package app.more.clicks;

import com.lannevik.dssl.NoInternetActivity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment;

import app.stats.StatsPriority;

import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import app.common.AndroidUtils;
import app.analytics.AnalyticsLogger;


public final class TermsClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public TermsClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Context context = view.getContext();
        if (!AndroidUtils.isNetworkConnected(context)) {
            // offline: tell the user instead of opening the page
            NoInternetActivity.start(view.getContext());
        } else {
            // Logged only after the connectivity check passes, so offline taps record nothing.
            AnalyticsLogger.logEvent(1620420L, StatsPriority.LOW, "click", "privacy policy", "more");
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment has no activity, and the click is then dropped silently.
            if (activity != null) {
                WebViewLauncher.launch(activity, WebLinkType.TNC);
            }
        }
    }
}
