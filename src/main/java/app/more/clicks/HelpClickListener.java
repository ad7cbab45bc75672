/*
 * Handles a click on the help and support entry: offline it starts the no-internet screen,
 * otherwise it logs a low-priority click and opens the help and support page through the web view
 * launcher.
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


public final class HelpClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public HelpClickListener(MoreFragment moreFragment) {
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
            // Logged only on the online path, so offline taps leave no click event.
            AnalyticsLogger.logEvent(1621130L, StatsPriority.LOW, "click", "click_help_support_section", "");
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, and the click then does
            // nothing.
            if (activity != null) {
                WebViewLauncher.launch(activity, WebLinkType.HELP_AND_SUPPORT);
            }
        }
    }
}
