/*
 * Implements the onboarding binding. A static table maps layout view ids to slots of a 16-entry
 * array, mapBoundViews fills that array from the inflated root, and the private constructor hands
 * the slots to the base class. Pending work is kept as bits in mDirtyFlags: the constructor and
 * setters set bits and call requestRebind, and executeBindings later applies what the bits ask
 * for, which here is attaching the skip listener to the edit text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.onboarding.ui2.SkipClickListener;
import app.onboarding.model2.OnBoardingViewModel;

import com.lannevik.dssl.R;

public class OnboardingBindingImpl extends OnboardingBinding implements SkipClickListener.ClickHandler {

    /**
     * Slot numbers for views found by id; slots 0 to 2 are absent because mapBindings finds those
     * views through their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPpTnc, 3);
        sViewsWithIds.put(R.id.appToolbar, 4);
        sViewsWithIds.put(R.id.animation_lay, 5);
        sViewsWithIds.put(R.id.lytLottieOnBoardingV3, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.lottoeOnBordingMsg, 8);
        sViewsWithIds.put(R.id.lottieIndicator_lay, 9);
        sViewsWithIds.put(R.id.introIndicator2, 10);
        sViewsWithIds.put(R.id.introIndicator0, 11);
        sViewsWithIds.put(R.id.introIndicator1, 12);
        sViewsWithIds.put(R.id.intro_indicators, 13);
        sViewsWithIds.put(R.id.groupOnBoardingViews, 14);
        sViewsWithIds.put(R.id.phone_layout, 15);
    }

    /**
     * Starts with all bits set, but the constructor overwrites it with 0x2 before the first
     * rebind.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final View.OnClickListener mCallback2;
    public OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBoundViews(bindingComponent, root));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.lannevik.dssl.common.views.AppToolBar) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (com.lannevik.uikit.widget.AppTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (com.lannevik.dssl.common.CustomViewPager) bindings[7]
            );
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageRoot.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets the library look the
        // binding up again from the view.
        root.setTag(R.id.dataBinding, this);
        // Passes this binding as the handler; SkipClickListener casts it back to
        // OnboardingBindingImpl to reach mViewModel.
        this.mCallback2 = new SkipClickListener(this, 1);
        synchronized(this) {
            // Bit 0x2 marks the listener wiring as pending, so the first executeBindings attaches
            // mCallback2.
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
        // The flags are copied and cleared inside the lock and the copy is acted on, so bits that
        // another thread sets meanwhile wait for the next pass. For example, after construction
        // the copy is 0x2 and the listener is attached, and after setViewModel it is 0x1.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.editText.setOnClickListener(this.mCallback2);
        }
    }
    @Override
    public void setViewModel(OnBoardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
    synchronized(this) {}
    requestRebind();
    }
}
