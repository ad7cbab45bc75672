/*
 * Handles a tap on the About tab of MainActivity's RadioGroup tab bar. When the checked button's
 * id differs from the id saved under "selected_tab", it saves the new id through the activity's
 * sharedPrefUtil, moves the activity's navController to navigation_aboutdssl and records an
 * "about_dssl" click. A tap on the tab already saved does nothing. Both activity fields must be
 * set before the first tap.
 */
package app.main;

import timber.log.Timber;

import android.view.View;
import android.widget.RadioGroup;

import androidx.navigation.NavController;

import app.prefs.DsslPreferences;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.R;

import kotlin.jvm.internal.Intrinsics;

public final class AboutTabListener implements View.OnClickListener {
    public final RadioGroup navView;
    public final MainActivity activity;

    public AboutTabListener(RadioGroup radioGroup, MainActivity mainActivity) {
        this.navView = radioGroup;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        RadioGroup navView = this.navView;
        MainActivity mainActivity = this.activity;
        // Throws at once if either captured reference is null.
        Intrinsics.checkNotNullParameter(navView, "$navView");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Logs the id that is checked after the tap, before any comparison.
        Timber.d("Selected Radio Button After" + navView.getCheckedRadioButtonId(), new Object[0]);
        DsslPreferences sharedPrefUtil = mainActivity.sharedPrefUtil;
        if (sharedPrefUtil == null) {
            // The helper always throws, so throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
            throw null;
        }
        // getInt returns 0 when nothing has been saved yet.
        if (sharedPrefUtil.getInt("selected_tab", 0) != navView.getCheckedRadioButtonId()) {
            DsslPreferences preferences = mainActivity.sharedPrefUtil;
            if (preferences != null) {
                // The id is saved before navigating, so a second tap on this tab compares equal
                // and is ignored.
                preferences.putInt("selected_tab", navView.getCheckedRadioButtonId());
                NavController navController = mainActivity.navController;
                if (navController != null) {
                    navController.navigate(R.id.navigation_aboutdssl);
                    mainActivity.trackClick("about_dssl");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
            throw null;
        }
    }
}
