/*
 * On a tap with a network connection, starts a fetch of pending result keys from the view model's
 * repository and observes the view model's resultKeysLiveData; when offline it opens the
 * no-internet screen. The fetch runs on the io scheduler. Its outcome is delivered on the ui
 * scheduler to GenericErrorHandler or ResultKeysSuccessHandler, both of which are bound to the
 * view model.
 */
package app.home.listeners;

import io.reactivex.Single;
import io.reactivex.rxkotlin.SubscribersKt;
import com.lannevik.dssl.NoInternetActivity;
import android.content.Context;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.offline_to_online.model.ResultKeys;

import app.common.AndroidUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class ResultKeysClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public ResultKeysClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        Context context = view.getContext();

        boolean connected = AndroidUtils.isNetworkConnected(context);
        if (!connected) {
            NoInternetActivity.start(view.getContext());
        } else {
            HomeViewModel viewModel = fragment.getViewModel();
            Single<ResultKeys> resultKeysSource = viewModel.dsslRepository.getPendingResultKeys().subscribeOn(viewModel.rxSchedulers.io());
            Disposable disposable = SubscribersKt.subscribeBy(resultKeysSource.observeOn(viewModel.rxSchedulers.ui()),
                    new GenericErrorHandler(viewModel), new ResultKeysSuccessHandler(viewModel));
            CompositeDisposable disposables = viewModel.disposables;
            // Adding the subscription to the view model's CompositeDisposable ties its
            // cancellation to that container rather than to this listener.
            disposables.add(disposable);


            fragment.getViewModel().resultKeysLiveData.observe(fragment.getViewLifecycleOwner(), new ResultKeyObserver(fragment));
        }
    }
}
