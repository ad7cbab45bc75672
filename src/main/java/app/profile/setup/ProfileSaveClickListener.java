package app.profile.setup;

import app.common.AndroidUtils;
import android.view.View;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final SetUpProfileActivity activity;
    public final StudentDetails studentDetails;

    public ProfileSaveClickListener(SetUpProfileActivity activity, StudentDetails studentDetails) {
        this.activity = activity;
        this.studentDetails = studentDetails;
    }

    @Override
    public final void onClick(View view) {
        AndroidUtils.hideKeyboard(activity);
        activity.updateSaveButton();
        // The keyboard is hidden and the form is re-checked before saving. With no stored student details
        // the id passed is null.
        activity.saveProfile(studentDetails != null ? Integer.valueOf(studentDetails.getId()) : null);
    }
}
