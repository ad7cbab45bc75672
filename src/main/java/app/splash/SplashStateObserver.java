/*
 * Observer that turns each startup stage into the splash activity's next screen. Ordinals 2, 3 and
 * 4 open onboarding, login and profile setup. Ordinal 5 reads the launching intent's
 * NOTIFICATION_ID extra: ids 17 and 22 start an asynchronous load of the active profile's student
 * details, whose result is handled by the view model's success and error handlers. Id 21 opens the
 * main screen with a practice test on top, and any other id opens the main screen.
 */
package app.splash;

import io.reactivex.disposables.Disposable;
import android.content.Intent;


import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.dssl.onboarding.view.OnBoardingActivity;
import com.lannevik.dssl.practice_test.PracticeTestActivity;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;
import com.lannevik.dssl.splash.SplashActivity;

import androidx.lifecycle.Observer;

import io.reactivex.Single;

import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Startup stage observer for the splash screen.
 * Navigates according to the stage; for some notifications it first loads the active profile's student details.
 */
public final class SplashStateObserver implements Observer {

    @Override
    public final void onChanged(Object o) {
        SplashActivity activity = this.activity;
        StartupStage stage = (StartupStage) o;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(stage, "it");
        // Dispatch is by enum position, so reordering the StartupStage constants changes which
        // screen each stage opens.
        int ordinal = stage.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        // Ordinals 0, 1 and any above 5 do nothing, and the splash screen stays
                        // shown.
                        return;
                    }
                    boolean openPracticeTest = false;
                    // The extra defaults to 0 when absent, so a plain launch matches none of 17,
                    // 22 or 21 and goes to the main screen.
                    if (activity.getIntent().getIntExtra("NOTIFICATION_ID", 0) == 17 || activity.getIntent().getIntExtra("NOTIFICATION_ID", 0) == 22) {
                        StartupViewModel viewModel = activity.getViewModel();
                        // When no active profile id is stored, -1 is used and passed to the
                        // repository unchanged.
                        int profileId = viewModel.sharedPrefUtil.getInt("activeProfileId", -1);
                        // The lookup is subscribed on the io scheduler and observed on the ui
                        // scheduler, so the handlers run on the UI thread and can navigate.
                        Single<StudentDetails> studentDetailsSingle = viewModel.dsslRepository.getStudentDetails(profileId).subscribeOn(viewModel.rxSchedulers.io());
                        SuccessHandler successHandler = new SuccessHandler(viewModel);
                        Disposable disposable = SubscribersKt.subscribeBy(studentDetailsSingle.observeOn(viewModel.rxSchedulers.ui()), new ErrorHandler(viewModel), successHandler);
                        // The subscription is kept in the view model's disposables rather than
                        // held by this observer.
                        viewModel.disposables.add(disposable);
                    } else {
                        if(activity.getIntent().getIntExtra("NOTIFICATION_ID", 0) == 21) {openPracticeTest=true;}
                        if(!openPracticeTest) {
                            activity.navigateTo(MainActivity.class);
                        }
                        else{
                            // MainActivity is started before PracticeTestActivity so the test sits
                            // on top of it, and finish removes the splash screen from the back
                            // stack.
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            Intent intent = new Intent(activity, PracticeTestActivity.class);
                            intent.putExtra("test_navigation", 1002);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                } else {
                    activity.navigateTo(SetUpProfileActivity.class);
                }
            } else {
                activity.navigateTo(LoginActivity.class);
            }
        } else {
            activity.navigateTo(OnBoardingActivity.class);
        }
    }
    public final SplashActivity activity;

    public SplashStateObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
