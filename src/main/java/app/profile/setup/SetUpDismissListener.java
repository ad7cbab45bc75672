/*
 * When the city picker closes for any reason, the city is checked first and then the save button
 * state is refreshed.
 */
package app.profile.setup;

import android.content.DialogInterface;

import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class SetUpDismissListener implements DialogInterface.OnDismissListener {
    public final SetUpProfileActivity activity;

    public SetUpDismissListener(SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.validateCity();
        activity.updateSaveButton();
    }
}
