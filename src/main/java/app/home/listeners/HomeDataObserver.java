/*
 * Handles the home details result only once. On the first value, it removes every observer the
 * fragment has on the view model's details LiveData, itself included, and then passes the Resource
 * to handleHomeState.
 */
package app.home.listeners;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.common.Resource;

public final class HomeDataObserver implements Observer {

    public final HomeFragment homeFragment;

    public HomeDataObserver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        HomeFragment fragment = homeFragment;
        Resource resource = (Resource) value;
        HomeViewModel viewModel = fragment.getViewModel();
        viewModel.getDetailsLiveData().removeObservers(fragment);
        fragment.handleHomeState(resource);
    }
}
