/*
 * Implements the phone onboarding binding, which has no bound variables. A static id table and
 * mapBoundViews fill a 16-slot view array, and the private constructor casts each slot to the type
 * the base constructor expects. mDirtyFlags only records whether a rebind is pending: the
 * constructor marks one and requests it, and executeBindings just clears the flags, so
 * hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannevik.dssl.R;

public class PhoneOnboardingBindingImpl extends PhoneOnboardingBinding {

    /**
     * Slots 0 and 1 are missing from this table; mapBindings finds the root and the tagged layout
     * behind slot 1 by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPpTnc, 2);
        sViewsWithIds.put(R.id.appToolbar, 3);
        sViewsWithIds.put(R.id.parentView, 4);
        sViewsWithIds.put(R.id.lytLottieOnBoardingV3, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.lottoeOnBordingMsg, 7);
        sViewsWithIds.put(R.id.lottieIndicator_lay, 8);
        sViewsWithIds.put(R.id.intro_indicator_0, 9);
        sViewsWithIds.put(R.id.intro_indicator_1, 10);
        sViewsWithIds.put(R.id.intro_indicator_2, 11);
        sViewsWithIds.put(R.id.intro_indicators, 12);
        sViewsWithIds.put(R.id.groupOnBoardingViews, 13);
        sViewsWithIds.put(R.id.phone_layout, 14);
        sViewsWithIds.put(R.id.etPhoneNumber, 15);
    }

    /**
     * Any nonzero value means a rebind is pending; the constructor replaces the starting all-ones
     * value with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public PhoneOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBoundViews(bindingComponent, root));
    }
    private PhoneOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the base class's phoneLayout, and slot 14, the view with id phone_layout,
        // goes to phoneLayout2.
        super(bindingComponent, root, 0
            , (com.lannevik.dssl.common.views.AppToolBar) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.lannevik.uikit.widget.AppTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.lannevik.dssl.common.CustomViewPager) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag on the slot-1 layout once mapBindings has used it.
        this.phoneLayout.setTag(null);
        // Lets the library get this binding back from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // Collects the layout's views into an array indexed by binding position
    private static Object[] mapBoundViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        Object[] bindings = new Object[16];
        ViewDataBinding.mapBindings(bindingComponent, root, bindings, sViewsWithIds, true);
        return bindings;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        // Nothing is applied to views here; clearing the flags under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
