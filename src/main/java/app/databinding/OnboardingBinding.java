/*
 * Declares the data binding for the onboarding layout: a ViewDataBinding that keeps the
 * phone-number edit text, three indicator images, the page root and the current view model. The
 * constructor receives every bound view of the layout but stores only those five.
 * OnboardingBindingImpl supplies them from its mapped view array and implements setViewModel, and
 * SkipClickListener reads mViewModel back through that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.onboarding.model2.OnBoardingViewModel;

import com.lannevik.dssl.common.CustomViewPager;
import com.lannevik.dssl.common.views.AppToolBar;
import com.lannevik.uikit.widget.AppTextView;

public abstract class OnboardingBinding extends ViewDataBinding {

  public final EditText editText;

  public final ImageView indicator0;

  public final ImageView indicator1;

  public final ImageView indicator2;

  public final RelativeLayout pageRoot;

  /**
   * Holds the last view model passed to setViewModel; it stays null until then, and the skip click
   * does nothing while it is null.
   */
  public OnBoardingViewModel mViewModel;

  public OnboardingBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout animationLay,
      AppToolBar appToolbar,
      EditText editText,
      Group groupOnBoardingViews,
      ImageView indicator0,
      ImageView indicator1,
      ImageView indicator2,
      LinearLayout introIndicators,
      View layoutPpTnc,
      LinearLayout lottieIndicatorLay,
      AppTextView lottoeOnBordingMsg,
      FrameLayout lytLottieOnBoardingV3,
      RelativeLayout pageRoot,
      LinearLayout phoneLayout,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.pageRoot = pageRoot;
  }

  public abstract void setViewModel(OnBoardingViewModel viewModel);
}
