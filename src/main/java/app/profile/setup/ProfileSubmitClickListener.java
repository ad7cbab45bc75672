package app.profile.setup;

import android.view.View;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class ProfileSubmitClickListener implements View.OnClickListener {
    public final SetUpProfileActivity activity;
    public final StudentDetails studentDetails;

    public ProfileSubmitClickListener(SetUpProfileActivity activity, StudentDetails studentDetails) {
        this.activity = activity;
        this.studentDetails = studentDetails;
    }

    @Override
    public final void onClick(View view) {
        activity.clearInputFocus();
        activity.validateInputs();
        // Same order as the save listener: clear focus, validate, then save with the stored
        // student id or null.
        activity.saveProfile(studentDetails != null ? Integer.valueOf(studentDetails.getId()) : null);
    }
}
