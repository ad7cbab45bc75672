/*
 * Handles the sample-test item on the home screen. It persists that the item was clicked and hides
 * its new badge. Then, if the fragment still has a context, it logs an analytics event and opens
 * the practice test screen with a test_navigation value of 1003.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import app.analytics.AnalyticsLogger;
import app.stats.StatsPriority;
import kotlin.jvm.internal.Intrinsics;

public final class SampleTestClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public SampleTestClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // Mark the sample test as seen and hide its "new" badge
        SharedPreferences sharedPreferences = context.getSharedPreferences("dsslPref", 0);
        // apply writes the flag asynchronously, so the badge is hidden at once without waiting for
        // the write.
        sharedPreferences.edit().putBoolean("sample_test_clicked", true).apply();
        ((AppCompatTextView) this.fragment.getViewById(R.id.sample_test_item_new)).setVisibility(View.GONE);
        // The flag and badge change even when the fragment is detached; only the event and the
        // navigation are skipped.
        if (this.fragment.getContext() != null) {
            AnalyticsLogger.logEvent(1620660L, StatsPriority.HIGH, "click", "click_sample_test", "homepage");

            Intent intent = new Intent(this.fragment.getContext(), PracticeTestActivity.class);
            intent.putExtra("test_navigation", 1003);
            this.fragment.startActivity(intent);
        }
    }

}
