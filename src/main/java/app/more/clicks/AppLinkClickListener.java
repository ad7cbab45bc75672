/*
 * Handles a click on the More screen's app-link item: it records a high-priority click event
 * through the fragment, then opens a fixed URL as a deep link using the fragment's context.
 */
package app.more.clicks;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment;

import app.stats.StatsPriority;

import app.common.AndroidUtils;

public final class AppLinkClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public AppLinkClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment fragment = this.fragment;
        fragment.trackEvent(1620550L, StatsPriority.HIGH, "click", "click_btla_link", "more");
        Context context = fragment.getContext();
        // No connectivity check comes before opening this link.
        Uri uri = Uri.parse("https://app.example");
        AndroidUtils.openDeepLink(context, uri);
    }
}
