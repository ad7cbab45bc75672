/*
 * Handles the result of saving the student profile on the set-up screen. On success it builds a
 * snapshot of the entered details, logs it as JSON alongside the selected city and school, and
 * starts MainActivity for the primary profile. It then finishes with an OK result that carries the
 * language-changed flag. Loading shows the progress container and disables the visible save
 * button. On error it shows the message, then either refetches user profiles through the view
 * model or restores the save controls.
 */
package app.profile.setup;

import java.util.Collections;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.MainActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.local.StudentDetailsOlap;
import com.lannevik.dssl.data.models.remote.City;
import com.lannevik.dssl.data.models.remote.School;
import com.lannevik.dssl.data.models.remote.UserProfiles;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;
import com.lannevik.uikit.widget.AppButton;
import com.google.gson.Gson;

import app.analytics.AnalyticsLogger;
import app.common.AndroidUtils;
import app.common.CommonUtils;
import app.common.Resource;
import app.common.ResourceStatus;
import app.stats.StatsPriority;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

public final class SaveProfileObserver implements Observer<Resource<Boolean>> {
    public final SetUpProfileActivity activity;

    public SaveProfileObserver(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource<Boolean> resource) {
        SetUpProfileActivity activity = this.activity;
        // A null resource or a null status ends the handler early, so the switch never receives
        // null.
        ResourceStatus status = resource != null ? resource.status : null;
        if (status == null) {
            return;
        }
        switch (status) {
            case SUCCESS: {
                // For the primary profile, two pending notifications are cancelled before anything
                // else runs.
                if (activity.isPrimary()) {
                    AndroidUtils.cancelNotification(activity, 998, 15);
                    AndroidUtils.cancelNotification(activity, 999, 15);
                }
                SetUpProfileViewModel viewModel = activity.getViewModel();
                String name = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.name)).getText().toString();
                String cityName = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city)).getText().toString();
                String schoolName = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).getText().toString();
                int grade = activity.getGrade();
                String section = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.section)).getText().toString();
                String rollNum = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.roll_num)).getText().toString();

                // City and school are looked up by the text typed into their fields, not taken
                // from the activity's selected objects.
                City city = viewModel.findCityByName(cityName);
                School school = viewModel.findSchoolByName(schoolName);
                // The city is rebuilt from its id and name with an empty list and false, which
                // keeps any list the looked-up city holds out of the JSON. The active profile id
                // falls back to -1 when the preference is missing.
                StudentDetailsOlap studentDetailsOlap = new StudentDetailsOlap(name,
                        new City(city.getId(), city.getName(), Collections.emptyList(), false), school, grade, section, rollNum,
                        viewModel.getSharedPrefUtil().getInt("activeProfileId", -1));
                String json = new Gson().toJson(studentDetailsOlap);
                AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
                StatsPriority statsPriority = StatsPriority.HIGH;
                City cityForName = activity.getCity();
                // String.valueOf turns a missing city into the text "null", so the event still
                // receives a string for each field when nothing was selected.
                String selectedCityName = String.valueOf(cityForName != null ? cityForName.getName() : null);
                City cityForId = activity.getCity();
                String selectedCityId = String.valueOf(cityForId != null ? cityForId.getId() : null);

                School schoolForName = activity.selectedSchool;
                String selectedSchoolName = String.valueOf(schoolForName != null ? schoolForName.getName() : null);
                School schoolForUid = activity.selectedSchool;

                // The event mixes two sources: the JSON snapshot and name come from the typed
                // fields, while the city and school fields come from the activity's own selection.
                AnalyticsLogger.logEvent(1620410L, statsPriority, "click", "save student details", json,
                    selectedCityName, selectedCityId, selectedSchoolName,
                    String.valueOf(schoolForUid != null ? schoolForUid.getSchoolUid() : null),
                    ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.name)).getText().toString(),
                    String.valueOf(activity.getGrade()));
                if (activity.isPrimary()) {
                    // The attribution event, like the notification cancel and the MainActivity
                    // launch, happens only for the primary profile.
                    CommonUtils.logAppsFlyerEvent(activity, "profile setup success", null);
                }
                if (activity.isPrimary()) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                Intent intent = new Intent();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("dsslPref", 0);
                // -1 is RESULT_OK. The caller receives LANGUAGE_CHANGED read from the dsslPref
                // preferences, opened with mode 0, defaulting to false when absent.
                activity.setResult(-1,
                    intent.putExtra("LANGUAGE_CHANGED", sharedPreferences.getBoolean("LANGUAGE_CHANGED", false)));
                activity.finish();
                break;
            } case LOADING: {
                RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.progressBarContainer);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // Whichever save button is visible is disabled, so the user cannot submit again
                // while the save is running.
                if (((AppButton) activity._$_findCachedViewById(R.id.btnSave)).getVisibility() == View.VISIBLE) {
                    ((AppButton) activity._$_findCachedViewById(R.id.btnSave)).setEnabled(false);
                    break;
                } else {
                    ((AppButton) activity._$_findCachedViewById(R.id.editBtnSave)).setEnabled(false);
                    break;
                }
            } case ERROR: {
                // A null message is shown as the text "null" rather than an empty toast.
                AndroidUtils.showCenteredToast(activity, String.valueOf(resource.message));
                // Only data equal to TRUE starts the refetch; FALSE or null takes the else path.
                // The refetch first posts a loading state to errorSource, then loads user profiles
                // on the IO scheduler and observes them on the UI scheduler. SaveErrorHandler and
                // UserProfilesHandler take the outcome.
                if (Boolean.TRUE.equals(resource.data)) {
                    SetUpProfileViewModel viewModel = activity.getViewModel();
                    viewModel.errorSource.setValue(new Resource<>(ResourceStatus.LOADING, null, null));
                    Single<UserProfiles> userProfileSingleNetwork =
                        viewModel.dsslRepository.getUserProfiles().subscribeOn(viewModel.rxSchedulers.io());
                    Disposable disposable = SubscribersKt.subscribeBy(
                        userProfileSingleNetwork.observeOn(viewModel.rxSchedulers.ui()),
                        new SaveErrorHandler(viewModel), new UserProfilesHandler(viewModel));
                    // Adding the subscription to the view model's disposables ties its disposal to
                    // theirs, rather than to this observer.
                    DisposableKt.addTo(disposable, viewModel.disposables);
                } else {
                    // This path undoes the loading state: it hides the container and re-enables
                    // whichever save button is visible, so the user can retry.
                    RelativeLayout relativeLayout2 = (RelativeLayout) activity._$_findCachedViewById(R.id.progressBarContainer);
                    if (relativeLayout2 != null) {
                        relativeLayout2.setVisibility(View.GONE);
                    }
                    boolean saveVisible = ((AppButton) activity._$_findCachedViewById(R.id.btnSave)).getVisibility() == View.VISIBLE;
                    if (saveVisible) {
                        ((AppButton) activity._$_findCachedViewById(R.id.btnSave)).setEnabled(true);
                    } else {
                        ((AppButton) activity._$_findCachedViewById(R.id.editBtnSave)).setEnabled(true);
                    }
                }
                break;
            }
        }
    }
}
