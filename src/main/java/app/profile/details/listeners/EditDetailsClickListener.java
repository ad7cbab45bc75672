/*
 * Opens SetUpProfileActivity to edit the student whose details were captured when the listener was
 * built. It first logs a high-priority edit-details click event.
 */
package app.profile.details.listeners;

import android.content.Intent;
import android.view.View;

import app.stats.StatsPriority;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditDetailsClickListener implements View.OnClickListener {
    public final StudentDetailsActivity activity;
    public final StudentDetails studentDetails;

    public EditDetailsClickListener(StudentDetailsActivity studentDetailsActivity, StudentDetails studentDetails) {
        this.activity = studentDetailsActivity;
        this.studentDetails = studentDetails;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        StudentDetails studentDetails = this.studentDetails;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        Intrinsics.checkNotNullParameter(studentDetails, "$studentDetail");
        studentDetailsActivity.sendAnalyticsEvent(1620580, StatsPriority.HIGH, "click", "click_edit_details", "", "");
        Intent intent = new Intent(studentDetailsActivity, SetUpProfileActivity.class);
        // The details travel as an intent extra, so StudentDetails must be Parcelable or
        // Serializable for this putExtra overload to apply.
        intent.putExtra("student_details", studentDetails);
        // Every edit started here tells the setup screen isPrimaryProfile is false.
        intent.putExtra("isPrimaryProfile", false);
        // The result comes back to the activity's onActivityResult with request code 556.
        studentDetailsActivity.startActivityForResult(intent, 556);
    }
}
