/*
 * Handles a click on the FAQ entry of the More screen. It logs a click event and a view event,
 * both at low priority, and then checks connectivity. Offline it starts the no-internet screen;
 * online, when the fragment is still attached to an activity, it opens the FAQ page through the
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


public final class FaqClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public FaqClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        StatsPriority priority = StatsPriority.LOW;
        // Both events are logged before the connectivity check, so they are recorded even when the
        // device is offline and the page never opens.
        AnalyticsLogger.logEvent(1620630L, priority, "click", "click_faq_section", "more_section");
        AnalyticsLogger.logEvent(1620640L, priority, "view", "view_faq_section", "");
        Context context = view.getContext();
        if (!AndroidUtils.isNetworkConnected(context)) {
            // offline: tell the user instead of opening the page
            NoInternetActivity.start(view.getContext());
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                WebViewLauncher.launch(activity, WebLinkType.FAQ);
            }
        }
    }
}
