/*
 * Acts as a one-shot observer of the details LiveData. On the first value it removes all observers
 * the fragment registered there, then hands the resource to the fragment's home-state handler.
 */
package app.home.listeners;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.common.Resource;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class DialogStateObserver implements Observer {

    public final HomeFragment fragment;

    public DialogStateObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        Resource it = (Resource) t;
        // Removing before handling keeps later emissions from reaching the handler again through
        // this registration.
        fragment.getViewModel().getDetailsLiveData().removeObservers(fragment);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        fragment.handleHomeState(it);
    }

}
