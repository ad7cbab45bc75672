/*
 * Resolves data-binding classes for this module's two layouts. A layout resource id is first
 * turned into a local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root
 * view's tag before it builds the matching binding class. Layout ids it doesn't know fall through
 * to null, which lets the mapper from collectDependencies resolve them instead.
 */
package com.lannevik.dssl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.OnboardingBindingImpl;
import app.databinding.PhoneOnboardingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYONBOARDING = 1;
    private static final int LAYOUT_LAYOUTONBAORDINGLOTTIE = 2;
    /**
     * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means the
     * layout is not handled here.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onbaording_lottie, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Lists the base-adapters mapper as a dependency, so layouts it knows are still resolved
        // when this mapper returns null.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag names the layout file and its variant suffix "_0"; a wrong tag throws
            // instead of binding the wrong class to the view.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYONBOARDING: {
                    if("layout/activity_onboarding_0".equals(tag)) {
                        return new OnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTONBAORDINGLOTTIE: {
                    if("layout/layout_onbaording_lottie_0".equals(tag)) {
                        return new PhoneOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_onbaording_lottie is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
