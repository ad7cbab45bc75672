/*
 * Watches touches on the onboarding view pager. Any touch other than ACTION_UP removes all pending
 * handler work and turns off autoScrollEnabled, while ACTION_UP is only logged. It always returns
 * false, so the pager still handles the touch itself.
 */
package onboarding.update;

import android.view.MotionEvent;
import android.view.View;

import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ViewPagerTouchListener implements View.OnTouchListener {
    public final OnBoardingActivity activity;

    public ViewPagerTouchListener(OnBoardingActivity onBoardingActivity) {
        this.activity = onBoardingActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OnBoardingActivity onBoardingActivity = this.activity;
        Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
        // Action 1 is MotionEvent.ACTION_UP, so lifting a finger does not stop auto scrolling.
        if (motionEvent.getAction() == 1) {
            Timber.d("viewPager.setOnTouchListener Called ACTION UP", new Object[0]);
            return false;
        }
        // any other touch stops the automatic paging
        onBoardingActivity.getHandler().removeCallbacksAndMessages((Object) null);
        onBoardingActivity.autoScrollEnabled = false;
        return false;
    }
}
