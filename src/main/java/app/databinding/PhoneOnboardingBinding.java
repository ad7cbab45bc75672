/*
 * Declares the data binding for the phone-number onboarding layout as a ViewDataBinding. Its
 * constructor takes every bound view of that layout, from toolbar to view pager, but keeps only
 * phoneLayout. PhoneOnboardingBindingImpl passes in the views it maps from the inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.lannevik.dssl.common.CustomViewPager;
import com.lannevik.dssl.common.views.AppToolBar;
import com.lannevik.uikit.widget.AppTextView;

public abstract class PhoneOnboardingBinding extends ViewDataBinding {

  /**
   * Set from the constructor's phoneLayout argument, not from phoneLayout2.
   */
  public final LinearLayout phoneLayout;

  public PhoneOnboardingBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppToolBar appToolbar,
      EditText etPhoneNumber,
      Group groupOnBoardingViews,
      ImageView introIndicator0,
      ImageView introIndicator1,
      ImageView introIndicator2,
      LinearLayout introIndicators,
      View layoutPpTnc,
      LinearLayout lottieIndicatorLay,
      AppTextView lottoeOnBordingMsg,
      FrameLayout lytLottieOnBoardingV3,
      RelativeLayout parentView,
      LinearLayout phoneLayout,
      LinearLayout phoneLayout2,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneLayout = phoneLayout;
  }
}
