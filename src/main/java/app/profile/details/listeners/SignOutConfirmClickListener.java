/*
 * Runs when the user confirms sign-out. It records a "yes" tracking event and clears an opt-in
 * flag in the preferences object held by the activity. It swaps the yes and cancel views for the
 * progress wheel, then subscribes to the view model's repository sync on the IO scheduler, with
 * results delivered on the UI scheduler. LogoutSuccessAction and LogoutErrorHandler take the
 * outcome. The subscription is added to the view model's disposables, so it is disposed along with
 * them.
 */
package app.profile.details.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevik.dssl.profile.details.StudentDetailsActivity;
import com.lannevik.dssl.common.views.AppProgressWheel;

import app.prefs.DsslPreferences;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

public final class SignOutConfirmClickListener implements View.OnClickListener {

    public final StudentDetailsActivity activity;
    public final Button yesButton;
    public final TextView cancelView;
    public final AppProgressWheel progressWheel;

    public SignOutConfirmClickListener(final StudentDetailsActivity activity,
        final Button yesButton, final TextView cancelView, final AppProgressWheel progressWheel) {
        this.activity = activity;
        this.yesButton = yesButton;
        this.cancelView = cancelView;
        this.progressWheel = progressWheel;
    }

    @Override
    public final void onClick(View view) {
        StudentDetailsActivity activity = this.activity;
        Button yesButton = this.yesButton;
        TextView cancelView = this.cancelView;
        AppProgressWheel progressWheel = this.progressWheel;

        activity.trackSignOutView("yes");

        DsslPreferences dsslPreferences = activity.analyticsTracker;
        if (dsslPreferences != null) {
            dsslPreferences.putBoolean("whatsapp_opt_in_app", false);
        }

        // Hiding both buttons while the wheel shows stops a second confirm or a cancel while the
        // request is in flight.
        yesButton.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);

        ProfileViewModel viewModel = activity.getViewModel();
        Completable signOut = viewModel.dsslRepository.sync()
                .subscribeOn(viewModel.rxSchedulers.io())
                .observeOn(viewModel.rxSchedulers.ui());
        Disposable disposable = SubscribersKt.subscribeBy(signOut,
                new LogoutErrorHandler(viewModel), new LogoutSuccessAction(viewModel));
        DisposableKt.addTo(disposable, viewModel.disposables);
    }
}
