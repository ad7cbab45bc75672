/*
 * Renders the profile screen from an emitted list of StudentDetails. The first entry fills every
 * detail row and the edit button, and its control flags decide which scheduled notifications and
 * reminders are cancelled. Up to two further entries are bound as profile rows through
 * bindProfileRow. The add-profile buttons appear only while the list is shorter than the
 * userProfileMaxLimit value in shared preferences. Visibility is reset on each emission before it
 * is set again.
 */
package app.profile.details.listeners;

import android.view.View;
import kotlin.LazyKt;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.common.AndroidUtils;
import app.common.ClassListProvider;
import app.alvelio.grade.Grade;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.details.StudentDetailItem;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;
import com.lannevik.uikit.widget.AppGradientTextView;
import com.lannevik.uikit.widget.AppTextView;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StudentDetailsListObserver implements Observer {
    public final StudentDetailsActivity activity;

    public StudentDetailsListObserver(StudentDetailsActivity studentDetailsActivity) {
        this.activity = studentDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        StudentDetailsActivity studentDetailsActivity = this.activity;
        // The raw Observer receives Object, so the cast assumes the observed data is a List of
        // StudentDetails; a null value throws at the check below.
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(studentDetailsActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // An empty list only hides the first add-profile button; the detail rows keep whatever an
        // earlier emission wrote.
        if (!list.isEmpty()) {
            // Index 0 is treated as the active profile and is the only entry shown in full.
            StudentDetails studentDetails = (StudentDetails) list.get(0);
            ((AppGradientTextView) studentDetailsActivity._$_findCachedViewById(R.id.student_name)).setText(studentDetails.getFullName());
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_name)).setTitle(studentDetails.getFullName());
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_city)).setTitle(studentDetails.getCityName());
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_school)).setTitle(studentDetails.getSchoolName());
            // A null school UID hides the UID row, and a later emission with a UID shows it again.
            if (studentDetails.getSchoolUid() != null) {
                ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_uid)).setTitle(studentDetails.getSchoolUid());
                ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_uid)).setVisibility(View.VISIBLE);
            } else {
                ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_uid)).setVisibility(View.GONE);
            }
            // The grade string is not shown directly; it is matched against the class list to find
            // a display title.
            StudentDetailItem studentDetailItem = (StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_grade);
            String grade = studentDetails.getGrade();
            Intrinsics.checkNotNullParameter(grade, "grade");
            Intrinsics.checkNotNullParameter(studentDetailsActivity, "context");
            // Look up the display title of the student's grade
            Lazy classListProvider = (Lazy) LazyKt.lazy(new ClassListProvider(studentDetailsActivity));
            // Each emission builds a new Lazy, so the class list is produced at most once per
            // update and reused by the getValue calls in the loop.
            int size = ((List) classListProvider.getValue()).size();
            String str = "";
            int index = 0;
            // Linear search: the first Grade whose grade value, turned into a string, equals the
            // stored grade supplies the title. Example: a stored "7" matches an entry whose grade
            // is 7 and yields its gradeTitle. No match, or an empty class list, leaves the title
            // as an empty string.
            while (true) {
                if (index >= size) {
                    break;
                } else if (Intrinsics.areEqual(grade, String.valueOf(((Grade) ((List) classListProvider.getValue()).get(index)).grade))) {
                    str = ((Grade) ((List) classListProvider.getValue()).get(index)).gradeTitle;
                    break;
                } else {
                    index++;
                }
            }
            studentDetailItem.setTitle(str);
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_section)).setTitle(studentDetailsActivity.getString(R.string.section, studentDetails.getSection()));
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_roll)).setTitle(studentDetailsActivity.getString(R.string.roll_num, studentDetails.getRollNo()));
            ((StudentDetailItem) studentDetailsActivity._$_findCachedViewById(R.id.details_sign_out)).setTitle(R.string.sign_out);
            ((AppGradientTextView) studentDetailsActivity._$_findCachedViewById(R.id.student_details_edit)).setOnClickListener(new EditDetailsClickListener(studentDetailsActivity, studentDetails));
            // When the main test is done or the retake limit is reached, three pairs of scheduled
            // notifications are cancelled. StudentDetailsStateObserver cancels these same pairs on
            // success, plus three more.
            if (studentDetails.getControlFlags().getHasMainTestCompleted() || studentDetails.getControlFlags().getAssessmentRetakeLimitReached()) {
                Context applicationContext = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext, 1000, 16);
                Context applicationContext2 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext2, 1001, 16);
                Context applicationContext3 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext3, 1002, 17);
                Context applicationContext4 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext4, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext4, 1003, 17);
                Context applicationContext5 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext5, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext5, 1004, 18);
                Context applicationContext6 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext6, "applicationContext");
                AndroidUtils.cancelNotification(applicationContext6, 1005, 18);
            }
            // The two reminder checks are independent: seeing the result clears the secondary
            // reminders, and redeeming the coupon clears the primary ones. Both sets can go in one
            // update.
            if (studentDetails.getControlFlags().getHasSeenResultOnBtla()) {
                Context applicationContext7 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext7, "applicationContext");
                AndroidUtils.cancelSecondaryReminders(applicationContext7);
            }
            if (studentDetails.getControlFlags().getHasRedeemedCouponOnBtla()) {
                Context applicationContext8 = studentDetailsActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext8, "applicationContext");
                AndroidUtils.cancelPrimaryReminders(applicationContext8);
            }
            ((ImageView) studentDetailsActivity._$_findCachedViewById(R.id.add_profile)).setVisibility(View.GONE);
            ((ImageView) studentDetailsActivity._$_findCachedViewById(R.id.add_profile1)).setVisibility(View.GONE);
            ((RelativeLayout) studentDetailsActivity._$_findCachedViewById(R.id.profile1_layout)).setVisibility(View.GONE);
            ((RelativeLayout) studentDetailsActivity._$_findCachedViewById(R.id.profile2_layout)).setVisibility(View.GONE);
            // All four add-profile and profile-row views were hidden just above, so the switch
            // only shows what the current list size allows. The limit defaults to 1 when nothing
            // is stored, which keeps both add buttons hidden.
            int maxProfiles = studentDetailsActivity.getViewModel().sharedPrefUtil.getInt("userProfileMaxLimit", 1);
            // One profile may show add_profile. Two profiles bind the second into row 1 and may
            // show add_profile1. Three or more bind indices 1 and 2 only, so later entries get no
            // row.
            switch (list.size()) {
                case 1:
                    // Example: with one profile and a limit of 2 the first add button appears;
                    // with a limit of 1 it stays hidden.
                    if (maxProfiles > 1) {
                        ((ImageView) studentDetailsActivity._$_findCachedViewById(R.id.add_profile)).setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 2:
                    if (maxProfiles > 2) {
                        ((ImageView) studentDetailsActivity._$_findCachedViewById(R.id.add_profile1)).setVisibility(View.VISIBLE);
                    }
                    RelativeLayout relativeLayout = (RelativeLayout) studentDetailsActivity._$_findCachedViewById(R.id.profile1_layout);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "profile1_layout");
                    AppTextView appTextView = (AppTextView) studentDetailsActivity._$_findCachedViewById(R.id.profile1_title);
                    Intrinsics.checkNotNullExpressionValue(appTextView, "profile1_title");
                    // Nothing in this observer makes row 1 visible again after the reset, so that
                    // is left to bindProfileRow.
                    studentDetailsActivity.bindProfileRow(relativeLayout, appTextView, (StudentDetails) list.get(1));
                    return;
                // Reached only for three or more profiles, because an empty list never enters the
                // switch; no add button is shown here whatever the limit.
                default:
                    RelativeLayout relativeLayout2 = (RelativeLayout) studentDetailsActivity._$_findCachedViewById(R.id.profile1_layout);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout2, "profile1_layout");
                    AppTextView appTextView2 = (AppTextView) studentDetailsActivity._$_findCachedViewById(R.id.profile1_title);
                    Intrinsics.checkNotNullExpressionValue(appTextView2, "profile1_title");
                    studentDetailsActivity.bindProfileRow(relativeLayout2, appTextView2, (StudentDetails) list.get(1));
                    RelativeLayout relativeLayout3 = (RelativeLayout) studentDetailsActivity._$_findCachedViewById(R.id.profile2_layout);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout3, "profile2_layout");
                    AppTextView appTextView3 = (AppTextView) studentDetailsActivity._$_findCachedViewById(R.id.profile2_title);
                    Intrinsics.checkNotNullExpressionValue(appTextView3, "profile2_title");
                    studentDetailsActivity.bindProfileRow(relativeLayout3, appTextView3, (StudentDetails) list.get(2));
                    return;
            }
        } else {
            ((ImageView) studentDetailsActivity._$_findCachedViewById(R.id.add_profile)).setVisibility(View.GONE);
        }
    }
}
