/*
 * Reacts to profile-state updates on the set-up screen. Success finishes the activity. An error
 * shows its message in a centered toast, then also finishes. Loading shows the progress container
 * and disables the save button currently on screen. A null update is ignored.
 */
package app.profile.setup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;
import com.lannevik.uikit.widget.AppButton;

import app.common.AndroidUtils;
import app.common.Resource;

public final class ProfileStateObserver implements Observer<Resource<Boolean>> {
    public final SetUpProfileActivity activity;

    public ProfileStateObserver(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource<Boolean> resource) {
        final SetUpProfileActivity activity = this.activity;

        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                activity.finish();
                break;
            case ERROR:
                // A null message becomes an empty string, so the toast call always receives text.
                String str = resource.message;
                if (str == null) {
                    str = "";
                }
                AndroidUtils.showCenteredToast(activity, str);
                activity.finish();
                break;
            case LOADING:
                // The container lookup is null-checked, so a layout without it still reaches the
                // button step.
                RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.progressBarContainer);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // If btnSave is visible it is disabled; otherwise editBtnSave is disabled. Only
                // one of the two buttons changes per update.
                if (((AppButton) activity._$_findCachedViewById(R.id.btnSave)).getVisibility() == View.VISIBLE) {
                    ((AppButton) activity._$_findCachedViewById(R.id.btnSave)).setEnabled(false);
                    break;
                } else {
                    ((AppButton) activity._$_findCachedViewById(R.id.editBtnSave)).setEnabled(false);
                    break;
                }
        }
    }
}
