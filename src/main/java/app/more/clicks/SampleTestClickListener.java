/*
 * Handles a click on the sample test entry: it stores that the entry was clicked, hides the
 * fragment's new-badge view at once, logs a high-priority click and starts the practice test
 * screen with navigation value 1002.
 */
package app.more.clicks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import app.stats.StatsPriority;

import app.analytics.AnalyticsLogger;

public final class SampleTestClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public SampleTestClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreFragment fragment = this.fragment;
        Context context = view.getContext();
        // remember the click so the "new" badge stays hidden
        SharedPreferences sharedPreferences = context.getSharedPreferences("dsslPref", 0);
        // Mode 0 is private mode; apply writes in the background, so the badge is hidden directly
        // on the next line rather than waiting for the stored flag to be read back.
        sharedPreferences.edit().putBoolean("sample_test_clicked", true).apply();
        ((AppCompatTextView) fragment._$_findCachedViewById(R.id.more_item_new)).setVisibility(View.INVISIBLE);
        AnalyticsLogger.logEvent(1620660L, StatsPriority.HIGH, "click", "click_sample_test", "more");
        Intent intent = new Intent(fragment.getActivity(), PracticeTestActivity.class);
        intent.putExtra("test_navigation", 1002);
        fragment.startActivity(intent);
    }
}
