/*
 * Handles the skip click on the onboarding screen. It reads the view model from the binding that
 * created it, logs a skip event with the saved pager position, marks navigation as completed and
 * stores that onboarding is done.
 */
package app.onboarding.ui2;

import app.databinding.OnboardingBindingImpl;
import app.onboarding.model.NavState;
import app.onboarding.model2.OnBoardingViewModel;

public final class SkipClickListener implements android.view.View.OnClickListener {
    public final ClickHandler handler;

    public SkipClickListener(ClickHandler handler, int index) {
        this.handler = handler;
    }

    @Override
    public void onClick(android.view.View view) {
        // The handler must be an OnboardingBindingImpl, or this cast throws ClassCastException.
        OnboardingBindingImpl viewOnClick = (OnboardingBindingImpl) this.handler;
        OnBoardingViewModel viewModelOnSkipClicked = viewOnClick.mViewModel;

        if ((viewModelOnSkipClicked != null)) {
            String position = viewModelOnSkipClicked.sharedPrefUtil.getString("view_pager_position", "");
            if (position != null) {
                viewModelOnSkipClicked.trackCarouselClick("skip", position);
            }
            viewModelOnSkipClicked.navState.setValue(NavState.COMPLETED);
            viewModelOnSkipClicked.sharedPrefUtil.putBoolean("is_onboarding_completed", true);
        }
    }

    public interface ClickHandler {
    }
}
