/*
 * Runs the activity's school UID validation once the field loses focus. Gaining focus does
 * nothing.
 */
package app.profile.setup;

import android.view.View;

import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class SchoolFocusChangeListener implements View.OnFocusChangeListener {
    public final SetUpProfileActivity activity;

    public SchoolFocusChangeListener(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SetUpProfileActivity activity = this.activity;
        if (hasFocus) {
            return;
        }
        activity.validateSchoolUid();
    }
}
