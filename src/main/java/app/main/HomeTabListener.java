/*
 * Switches the main screen to the home destination when the Home tab is tapped. It compares the
 * RadioGroup's checked id with the "selected_tab" value kept in the activity's sharedPrefUtil.
 * Only on a difference does it save the new id, navigate to navigation_home and record a "home"
 * click. sharedPrefUtil and navController must both be initialised before any tap.
 */
package app.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.navigation.NavController;

import app.prefs.DsslPreferences;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTabListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RadioGroup navView;

    public HomeTabListener(MainActivity mainActivity, RadioGroup radioGroup) {
        this.activity = mainActivity;
        this.navView = radioGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        RadioGroup radioGroup = this.navView;
        // Fails immediately if either captured reference is null.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(radioGroup, "$navView");
        DsslPreferences sharedPrefUtil = mainActivity.sharedPrefUtil;
        if (sharedPrefUtil == null) {
            // This call always throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
            throw null;
        }
        // When no value has been saved yet, getInt falls back to 0.
        if (sharedPrefUtil.getInt("selected_tab", 0) != radioGroup.getCheckedRadioButtonId()) {
            DsslPreferences preferences = mainActivity.sharedPrefUtil;
            if (preferences != null) {
                // Saving comes first, so tapping Home again finds the same id and the listener
                // returns without navigating.
                preferences.putInt("selected_tab", radioGroup.getCheckedRadioButtonId());
                NavController navController = mainActivity.navController;
                if (navController != null) {
                    navController.navigate(R.id.navigation_home);
                    mainActivity.trackClick("home");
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
