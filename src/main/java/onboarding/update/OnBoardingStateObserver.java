/*
 * Reacts to navigation states emitted for the onboarding carousel. The state's enum ordinal picks
 * the action. Ordinal 0 runs the activity's back handling. Ordinal 3 stores the view pager's
 * current page in preferences, reports a "finish" carousel click with that page, opens
 * LoginActivity and finishes onboarding. Any other ordinal does nothing. The finish path needs
 * sharedPrefUtil to be set, or Kotlin's uninitialized-property exception is thrown.
 */
package onboarding.update;

import android.content.Intent;

import app.onboarding.model.NavState;
import app.prefs.DsslPreferences;

import com.lannevik.dssl.R;
import com.lannevik.dssl.common.CustomViewPager;
import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class OnBoardingStateObserver implements Observer {
    public final OnBoardingActivity activity;

    public OnBoardingStateObserver(OnBoardingActivity onBoardingActivity) {
        this.activity = onBoardingActivity;
    }

    @Override
    public final void onChanged(Object t) {
        OnBoardingActivity onBoardingActivity = this.activity;
        NavState navState = (NavState) t;
        Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(navState, "it");
        // Depends on the order of the NavState constants; reordering them changes which action
        // runs.
        int ordinal = navState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 3) {
                String message = new StringBuilder("OnBoarding goToNextScreen")
                        .append(((CustomViewPager) onBoardingActivity._$_findCachedViewById(R.id.viewPager)).getCurrentItem())
                        .toString();
                Timber.d(message, new Object[0]);
                DsslPreferences dsslPreferences = onBoardingActivity.sharedPrefUtil;
                if (dsslPreferences != null) {
                    // The page index is stored as text; for example, page 2 is saved as "2".
                    dsslPreferences.putString("view_pager_position", String.valueOf(((CustomViewPager) onBoardingActivity._$_findCachedViewById(R.id.viewPager)).getCurrentItem()));
                    onBoardingActivity.getViewModel().trackCarouselClick("finish", String.valueOf(((CustomViewPager) onBoardingActivity._$_findCachedViewById(R.id.viewPager)).getCurrentItem()));
                    onBoardingActivity.startActivity(new Intent(onBoardingActivity, LoginActivity.class));
                    // Finishing after startActivity takes onboarding off the back stack, so back
                    // from login does not return here.
                    onBoardingActivity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
                throw null;
            }
            return;
        }
        onBoardingActivity.onBackPressed();
    }
}
