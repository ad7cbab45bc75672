/*
 * Opens an outside study link from the practice test screen. Each click logs a high-priority click
 * event, then tries a web address with a VIEW intent. If no app can handle that, it tries a store
 * listing page, and if that also has no handler it shows a centered toast with the
 * play_store_not_found string.
 */
package app.practicetest.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.AndroidUtils;
import app.stats.StatsPriority;

import com.lannevik.dssl.R;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PracticeTestLinkClickListener implements View.OnClickListener {
    public final PracticeTestActivity activity;

    public PracticeTestLinkClickListener(PracticeTestActivity practiceTestActivity) {
        this.activity = practiceTestActivity;
    }

    @Override
    public final void onClick(View view) {
        PracticeTestActivity practiceTestActivity = this.activity;
        Intrinsics.checkNotNullParameter(practiceTestActivity, "this$0");
        practiceTestActivity.trackEvent(1620550L, StatsPriority.HIGH, "click", "click_btla_link", "", "", "", "sample_test");
        try {
            // startActivity throws ActivityNotFoundException when no installed app resolves the
            // VIEW intent, and that exception is what moves control to the next fallback.
            practiceTestActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.study.example")));
        } catch (ActivityNotFoundException unused) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.studyapp"));
                practiceTestActivity.startActivity(intent);
            } catch (ActivityNotFoundException unused2) {
                // Reached only when neither intent found a handler, so the toast is the user's
                // only feedback.
                String string = practiceTestActivity.getString(R.string.play_store_not_found);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.play_store_not_found)");
                AndroidUtils.showCenteredToast(practiceTestActivity, string);
            }
        }
    }
}
