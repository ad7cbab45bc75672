/*
 * Click handler that calls openAddProfile on the StudentDetailsActivity it was built with. The
 * view argument is ignored, so any view it is attached to starts the same add-profile flow.
 */
package app.profile.details.listeners;

import android.view.View;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddProfileClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;

    public AddProfileClickListener(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        studentDetailsActivity.openAddProfile();
    }
}
