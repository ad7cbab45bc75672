/*
 * Opens the practice test screen from the home page. When the fragment has a context, it logs a
 * high-priority sample-test click and starts PracticeTestActivity with a test_navigation extra.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import app.analytics.AnalyticsLogger;
import app.stats.StatsPriority;

public final class DsslTestButtonClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public DsslTestButtonClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        // A null context means the fragment is not attached; the tap is then ignored, because
        // building the Intent and calling startActivity both need an attached fragment.
        if (fragment.getContext() != null) {
            AnalyticsLogger logger = AnalyticsLogger.instance;
            long eventId = 1620660L;
            StatsPriority priority = StatsPriority.HIGH;
            AnalyticsLogger.logEvent(eventId, priority, "click", "click_sample_test", "homepage");
            Intent intent = new Intent(fragment.getContext(), PracticeTestActivity.class);
            intent.putExtra("test_navigation", 1003);
            fragment.startActivity(intent);
        }
    }
}
