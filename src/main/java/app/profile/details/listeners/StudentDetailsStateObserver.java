/*
 * Reacts to ResultState emissions on StudentDetailsActivity. SUCCESS dismisses progress, cancels
 * scheduled notifications and both reminder groups, and restarts at LoginActivity. Any other
 * non-null state only dismisses progress, and null does nothing.
 */
package app.profile.details.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import app.common.AndroidUtils;
import app.profile.details.listeners.state.ResultState;

import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StudentDetailsStateObserver implements Observer {
    public final StudentDetailsActivity activity;

    public StudentDetailsStateObserver(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        ResultState resultState = (ResultState) obj;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        // -1 is the no-op route: a null emission falls through both branches and changes nothing.
        int route = -1;
        // Any non-null state that is not SUCCESS lands on route 2, not only ERROR.
        if (resultState != null) {
            // SUCCESS routes to 1 and ERROR to 2.
            route = resultState == ResultState.SUCCESS ? 1 : 2;
        }
        if (route == 1) {
            // Progress is dismissed first, before the login launch clears this activity's task.
            studentDetailsActivity.dismissProgress();
            SharedPreferences sharedPreferences = studentDetailsActivity.getSharedPreferences("dsslPref", 0);
            sharedPreferences.getBoolean("is_language_selected", false);
            SharedPreferences sharedPreferences1 = studentDetailsActivity.getSharedPreferences("dsslPref", 0);
            sharedPreferences1.getBoolean("is_onboarding_completed", true);
            // Cancel all scheduled reminders before going back to login
            AndroidUtils.cancelNotification(studentDetailsActivity, 1002, 17);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1003, 17);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1000, 16);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1001, 16);
            // The ids 1007, 1008 and 1009 are cancelled only here; StudentDetailsListObserver
            // never touches them.
            AndroidUtils.cancelNotification(studentDetailsActivity, 1007, 21);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1008, 21);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1004, 18);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1005, 18);
            AndroidUtils.cancelNotification(studentDetailsActivity, 1009, 22);
            // Both reminder groups are cleared whatever the student's flags are, unlike the list
            // observer, which clears each group only when its flag is set.
            AndroidUtils.cancelSecondaryReminders(studentDetailsActivity);
            AndroidUtils.cancelPrimaryReminders(studentDetailsActivity);
            Intent intent = new Intent(studentDetailsActivity, LoginActivity.class);
            // A new task replaces the old one, so no activity remains behind login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            studentDetailsActivity.startActivity(intent);
        } else if (route == 2) {
            studentDetailsActivity.dismissProgress();
        }
    }
}
