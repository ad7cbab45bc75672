/*
 * Click handler that calls openAddProfile on the StudentDetailsActivity it was built with and
 * ignores the view argument. Its behavior matches AddProfileClickListener, so either one can be
 * attached to a view that should start adding a profile.
 */
package app.profile.details.listeners;

import android.view.View;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddProfileAltClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;

    public AddProfileAltClickListener(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        studentDetailsActivity.openAddProfile();
    }
}
