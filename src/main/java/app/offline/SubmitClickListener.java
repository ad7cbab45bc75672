/*
 * Handles the form's submit button, which takes one of two paths depending on which radio button
 * is checked. With the result-key option, it sends the typed key to be attached and watches the
 * outcome through ResultKeyObserver. With either school-form option, it marks the key list as
 * loading and runs a repository lookup on the io scheduler. The result is delivered on the ui
 * scheduler to the success and error handlers, and ResultKeyListObserver renders it. Both paths
 * stop at the no-internet sheet when offline, and a click with no option checked does nothing.
 */
package app.offline;

import io.reactivex.Single;
import io.reactivex.rxkotlin.SubscribersKt;
import timber.log.Timber;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.School;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody;
import com.lannevik.dssl.common.views.AppProgressWheel;

import java.util.Objects;

import app.common.AndroidUtils;
import app.common.Resource;
import app.common.ResourceStatus;
import app.signin.offlineresultkey.ResultKeysErrorHandler;
import app.signin.offlineresultkey.ResultKeysSuccessHandler;
import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public SubmitClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (((RadioButton) activity._$_findCachedViewById(R.id.rb_resultkey)).isChecked()) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            if (!AndroidUtils.isNetworkConnected(context)) {
                activity.showNoInternetSheet();
                return;
            }
            // The loading state, the progress bar and its verifying text appear before the
            // request, so progress is visible while the key is checked.
            activity.getViewModel().showAttachLoading();
            ((ProgressBar) activity._$_findCachedViewById(R.id.result_key_progress_bar)).setVisibility(View.VISIBLE);
            ((TextView) activity._$_findCachedViewById(R.id.verifying_text)).setVisibility(View.VISIBLE);
            // The key is sent exactly as typed, with no trimming or validation here.
            AttachResultKeyBody attachResultKeyBody = new AttachResultKeyBody(((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.result_key)).getText().toString());
            activity.getViewModel().attachResultKey(attachResultKeyBody);
            // Observers from an earlier submit are removed first, so each attach result is handled
            // by a single observer rather than one per tap.
            activity.getViewModel().attachResult.removeObservers(activity);
            activity.getViewModel().attachResult.observe(activity, new ResultKeyObserver(activity));
        } else if (((RadioButton) activity._$_findCachedViewById(R.id.rb_school_form)).isChecked() | ((RadioButton) activity._$_findCachedViewById(R.id.rb_school_form_1)).isChecked()) {
            // Either school-form radio button leads here; the non-short-circuit OR reads both
            // buttons before this path is chosen.
            Context context2 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "it.context");
            if (!AndroidUtils.isNetworkConnected(context2)) {
                activity.showNoInternetSheet();
                return;
            }
            // Publishing a loading resource replaces any earlier success or error, so the observer
            // attached below does not at once replay an old result.
            activity.getViewModel()._resultKeys.setValue(new Resource<>(ResourceStatus.LOADING, null, null));
            activity._$_findCachedViewById(R.id.layout_offline_result_key_form).setVisibility(View.GONE);
            ((AppProgressWheel) activity._$_findCachedViewById(R.id.offline_key_progress_bar)).setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder().append("School UID check:");
            School school = activity.selectedSchool;
            builder.append(school != null ? school.getSchoolUid() : null);
            Timber.d(builder.toString(), new Object[0]);
            SignInWithOfflineResultKeyViewModel viewModel = activity.getViewModel();
            School school2 = activity.selectedSchool;
            String schoolUid = school2 != null ? school2.getSchoolUid() : null;
            // A missing school or UID becomes an empty string, so the request is still sent rather
            // than failing the non-null check.
            if (schoolUid == null) {
                schoolUid = "";
            }
            // The grade id is converted with String.valueOf; for example, a grade id of 5 is sent
            // as "5".
            String grade = String.valueOf(activity.selectedGradeId);
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(schoolUid, "schoolUid");
            Intrinsics.checkNotNullParameter(grade, "grade");
            Single request = viewModel.dsslRepository.getResultKeys(schoolUid, grade).subscribeOn(viewModel.rxSchedulers.io()).observeOn(viewModel.rxSchedulers.ui());
            Intrinsics.checkNotNullExpressionValue(request, "dsslRepository.getResult…erveOn(rxSchedulers.ui())");
            Disposable disposable = SubscribersKt.subscribeBy(request, new ResultKeysErrorHandler(viewModel), new ResultKeysSuccessHandler(viewModel));
            CompositeDisposable compositeDisposable = viewModel.disposables;
            Intrinsics.checkParameterIsNotNull(disposable, "$this$addTo");
            Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
            // Adding the subscription to the view model's disposables means disposing them also
            // cancels a request still in flight.
            compositeDisposable.add(disposable);
            // As on the attach path, the previous list observer is removed so repeated submits do
            // not stack observers.
            activity.getViewModel().resultKeys.removeObservers(activity);
            activity.getViewModel().resultKeys.observe(activity, new ResultKeyListObserver(activity));
            ((AppProgressWheel) activity._$_findCachedViewById(R.id.offline_key_progress_bar)).setVisibility(View.GONE);
        }
    }
}
