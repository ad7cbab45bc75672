/*
 * Ends the set-up screen by finishing its activity when the bound view is clicked, with no other
 * check or save.
 */
package app.profile.setup;

import android.view.View;

import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final SetUpProfileActivity activity;

    public CloseClickListener(SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
