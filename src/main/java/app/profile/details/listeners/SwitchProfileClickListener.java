/*
 * Makes the captured profile the active one when its row is tapped. Its id is written to shared
 * preferences under activeProfileId, and the view model reorders the current profile list so that
 * id comes first.
 */
package app.profile.details.listeners;

import android.view.View;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchProfileClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;
    public final StudentDetails studentDetails;

    public SwitchProfileClickListener(StudentDetailsActivity studentDetailsActivity, StudentDetails studentDetails) {
        this.activity = studentDetailsActivity;
        this.studentDetails = studentDetails;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        StudentDetails studentDetails = this.studentDetails;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        Intrinsics.checkNotNullParameter(studentDetails, "$studentDetails");
        ProfileViewModel viewModel = studentDetailsActivity.getViewModel();
        int id = studentDetails.getId();
        viewModel.sharedPrefUtil.putInt("activeProfileId", id);
        // profilesSource.getValue() returns null while nothing has been set, and
        // moveActiveProfileFirst receives it as is.
        viewModel.moveActiveProfileFirst(viewModel.profilesSource.getValue(), id);
    }
}
