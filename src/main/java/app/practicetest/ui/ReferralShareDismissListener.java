/*
 * Runs when the share bottom sheet closes and uses the sheet's selectedPackage to decide whether a
 * referral link was shared. With a non-empty package it pushes a "shared" CleverTap event, submits
 * the practice assignment through the view model's repository, reloads the practice tests and logs
 * the chosen package. With an empty package it pushes only a "clicked and not shared" event. Both
 * paths need the activity's sharedPrefUtil to be set, or Kotlin's uninitialized-property exception
 * is thrown. The submit subscription goes into the view model's CompositeDisposable, so it is
 * disposed whenever that composite is cleared or disposed.
 */
package app.practicetest.ui;

import retrofit2.Response;
import io.reactivex.Single;
import io.reactivex.rxkotlin.SubscribersKt;
import android.content.DialogInterface;

import app.analytics.AnalyticsLogger;
import app.network.sheet.ShareBottomSheetDialog;
import app.prefs.DsslPreferences;
import app.stats.StatsPriority;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.practice_test.PracticeTestActivity;

import com.clevertap.android.sdk.CleverTapAPI;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Objects;

public final class ReferralShareDismissListener implements DialogInterface.OnDismissListener {
    public final ShareBottomSheetDialog dialog;
    public final PracticeTestActivity activity;
    public final String practiceAssignmentId;

    public ReferralShareDismissListener(ShareBottomSheetDialog dialog, PracticeTestActivity practiceTestActivity, String practiceAssignmentId) {
        this.dialog = dialog;
        this.activity = practiceTestActivity;
        this.practiceAssignmentId = practiceAssignmentId;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ShareBottomSheetDialog shareBottomSheetDialog = this.dialog;
        PracticeTestActivity practiceTestActivity = this.activity;
        String practiceAssignmentId = this.practiceAssignmentId;
        Intrinsics.checkNotNullParameter(shareBottomSheetDialog, "$dialog");
        Intrinsics.checkNotNullParameter(practiceTestActivity, "this$0");
        Intrinsics.checkNotNullParameter(practiceAssignmentId, "$practiceAssignmentId");
        // logPushDown runs on every dismissal, before either branch.
        shareBottomSheetDialog.logPushDown();
        String selectedPackage = shareBottomSheetDialog.selectedPackage;
        // a selected package means the link was shared through an app
        if (selectedPackage.length() > 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("Product", "DSSL");
            hashMap.put("Event Action", "Click");
            DsslPreferences dsslPreferences = practiceTestActivity.sharedPrefUtil;
            if (dsslPreferences != null) {
                hashMap.put("Student_Id", String.valueOf(dsslPreferences.getInt("userId", -1)));
                StudentDetails studentDetails = practiceTestActivity.getViewModel().studentDetails;
                hashMap.put("Grade", String.valueOf(studentDetails != null ? studentDetails.getGrade() : null));
                hashMap.put("Name", String.valueOf(studentDetails != null ? studentDetails.getFullName() : null));
                hashMap.put("Referral link shared successfully", "https://invite.study.example/invite");
                hashMap.put("Priority", "P0");
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
                if (cleverTap != null) {
                    cleverTap.pushEvent("DSSL_Refferal shared", hashMap);
                }
                PracticeTestViewModel viewModel = practiceTestActivity.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(practiceAssignmentId, "practiceAssignmentId");
                // The submit uses activeProfileId, not the userId sent in analytics, with -1
                // passed as the default when none is stored.
                int activeProfileId = viewModel.sharedPrefUtil.getInt("activeProfileId", -1);
                // subscribeOn runs the network call on the io scheduler; observeOn below delivers
                // its result on the ui scheduler.
                Single<Response<Void>> request = viewModel.dsslRepository.submitPracticeAssignment(activeProfileId, practiceAssignmentId).subscribeOn(viewModel.rxSchedulers.io());
                // Follows subscribeBy's order for a Single: the first function handles errors and
                // the second handles the response.
                Disposable disposable = SubscribersKt.subscribeBy(request.observeOn(viewModel.rxSchedulers.ui()),
                        ErrorLogFunction.INSTANCE, ResponseLogFunction.INSTANCE);
                CompositeDisposable disposables = viewModel.disposables;
                Intrinsics.checkParameterIsNotNull(disposable, "$this$addTo");
                Intrinsics.checkParameterIsNotNull(disposables, "compositeDisposable");
                // Adding the disposable to the composite lets the pending request be disposed
                // along with the view model's other subscriptions.
                disposables.add(disposable);
                // The reload starts right after subscribing and does not wait for the submit
                // response.
                practiceTestActivity.getViewModel().loadPracticeTests();
                // Logs the chosen package name together with the assignment id.
                AnalyticsLogger.logEvent(1621179L, StatsPriority.HIGH, "click", "select_app_to_share", selectedPackage, "", "", "", "", practiceAssignmentId);
                return;
            }
            // Reached only when sharedPrefUtil is null; nothing has been sent or submitted at that
            // point.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
            throw null;
        }
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Product", "DSSL");
        hashMap2.put("Event Action", "Click");
        DsslPreferences dsslPreferences2 = practiceTestActivity.sharedPrefUtil;
        if (dsslPreferences2 != null) {
            hashMap2.put("Student_Id", String.valueOf(dsslPreferences2.getInt("userId", -1)));
            StudentDetails studentDetails3 = practiceTestActivity.getViewModel().studentDetails;
            hashMap2.put("Grade", String.valueOf(studentDetails3 != null ? studentDetails3.getGrade() : null));
            // Student details are read again from the view model for the name, the same source as
            // the grade.
            StudentDetails studentDetails4 = practiceTestActivity.getViewModel().studentDetails;
            hashMap2.put("Name", String.valueOf(studentDetails4 != null ? studentDetails4.getFullName() : null));
            hashMap2.put("Referral Link Clicked", "https://invite.study.example/invite");
            hashMap2.put("Priority", "P0");
            CleverTapAPI h2 = CleverTapAPI.getDefaultInstance(practiceTestActivity.getApplicationContext());
            // Both branches return here; the inner return only ends the method right after the
            // push.
            if (h2 != null) {
                h2.pushEvent("DSSL_Referral link clicked and not shared", hashMap2);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPrefUtil");
        throw null;
    }
}
