/*
 * Handles a click on the profile entry: offline it starts the no-internet screen; online it
 * records a high-priority event through the fragment and starts the student details screen for a
 * result.
 */
package app.more.clicks;

import com.lannevik.dssl.NoInternetActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import app.stats.StatsPriority;

import app.common.AndroidUtils;


public final class ProfileClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public ProfileClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment fragment = this.fragment;
        Context context = view.getContext();
        if (!AndroidUtils.isNetworkConnected(context)) {
            // offline: tell the user instead of opening the profile
            NoInternetActivity.start(view.getContext());
        } else {
            fragment.trackEvent(1620560L, StatsPriority.HIGH, "click", "click_your_profile", "");
            Intent intent = new Intent(fragment.getActivity(), StudentDetailsActivity.class);
            intent.putExtra("tribeKey", "more_option");
            // The result is delivered back to this fragment under request code 556, which its
            // result handling must match.
            fragment.startActivityForResult(intent, 556, null);
        }
    }
}
