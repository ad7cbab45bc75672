/*
 * Hands ViewModelLazy the activity's ViewModelStore each time it is invoked, so the view models
 * created through it stay tied to that activity.
 */
package com.lannevik.authlib.oauth;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Store supplier for ViewModelLazy; the view model lives in, and is shared through, this
 * activity's ViewModelStore.
 */
public final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // This throws at once, naming viewModelStore, if the activity returns null, instead of
        // passing null on to the lazy.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
