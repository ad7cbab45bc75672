/*
 * Handles a tap on the More tab. It logs the checked radio id, then compares it with the id saved
 * under "selected_tab" in MainActivity's sharedPrefUtil. When they differ, it saves the new id,
 * navigates the activity's navController to navigation_more and records a "more" click. Tapping
 * the tab that is already saved has no effect. Both activity fields must be initialised
 * beforehand.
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

public final class MoreTabListener implements View.OnClickListener {
    public final RadioGroup navView;
    public final MainActivity activity;

    public MoreTabListener(RadioGroup radioGroup, MainActivity mainActivity) {
        this.navView = radioGroup;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RadioGroup radioGroup = this.navView;
        MainActivity mainActivity = this.activity;
        // Throws right away if either captured reference is null.
        Intrinsics.checkNotNullParameter(radioGroup, "$navView");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Timber.d("Selected Radio Button After" + radioGroup.getCheckedRadioButtonId(), new Object[0]);
        DsslPreferences sharedPrefUtil = mainActivity.sharedPrefUtil;
        if (sharedPrefUtil == null) {
            // The helper always throws, so throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
            throw null;
        }
        // getInt yields 0 when the key has not been saved yet.
        if (sharedPrefUtil.getInt("selected_tab", 0) != radioGroup.getCheckedRadioButtonId()) {
            DsslPreferences preferences = mainActivity.sharedPrefUtil;
            if (preferences != null) {
                // The id is saved before navigating, so a repeat tap on More compares equal and is
                // skipped.
                preferences.putInt("selected_tab", radioGroup.getCheckedRadioButtonId());
                NavController navController = mainActivity.navController;
                if (navController != null) {
                    navController.navigate(R.id.navigation_more);
                    mainActivity.trackClick("more");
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
