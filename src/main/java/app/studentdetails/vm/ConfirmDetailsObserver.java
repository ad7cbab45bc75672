/*
 * Shows the student details that the confirm screen asks the user to verify, driven by Resource
 * emissions. Status ordinal 0 reveals the details container, stores the data on
 * ConfirmDetailsActivity for ConfirmClickListener, picks a round label and logs a view event.
 * Ordinal 1 reveals the error text, and other ordinals are ignored. A student who has already
 * completed the main test never sees the rows, because the activity finishes instead.
 */
package app.studentdetails.vm;

import android.view.View;
import kotlin.LazyKt;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import app.common.ClassListProvider;
import app.common.Resource;
import app.alvelio.grade.Grade;
import app.stats.StatsPriority;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.confirm.ConfirmDetailItem;
import com.lannevik.dssl.profile.confirm.ConfirmDetailsActivity;
import com.lannevik.uikit.widget.AppTextView;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConfirmDetailsObserver implements Observer {
    public final ConfirmDetailsActivity activity;

    public ConfirmDetailsObserver(ConfirmDetailsActivity confirmDetailsActivity) {
        this.activity = confirmDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ConfirmDetailsActivity confirmDetailsActivity = this.activity;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(confirmDetailsActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(resource, "it");
        // Ordinals follow the declaration order of the status enum, so reordering its constants
        // changes which branch runs.
        int ordinal = resource.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ((AppTextView) confirmDetailsActivity._$_findCachedViewById(R.id.error_text)).setVisibility(View.VISIBLE);
            }
            // Any status past the first two returns here without touching the views.
            return;
        }
        ((NestedScrollView) confirmDetailsActivity._$_findCachedViewById(R.id.details_container)).setVisibility(View.VISIBLE);
        StudentDetails studentDetails = (StudentDetails) resource.data;
        // This is stored even when null, which clears details left by an earlier emission and
        // keeps ConfirmClickListener from launching the test.
        confirmDetailsActivity.studentDetails = studentDetails;
        // With null data the container is shown empty, no event is logged and the activity stays
        // open.
        if (studentDetails != null) {
            // Example: a student whose hasMainTestCompleted is false is labelled "round1" and sees
            // the rows. One with it true is labelled "round2", is still logged, and the activity
            // finishes.
            confirmDetailsActivity.round = !studentDetails.getControlFlags().getHasMainTestCompleted() ? "round1" : "round2";
            confirmDetailsActivity.sendAnalyticsEvent(1620710, StatsPriority.LOW, "view", "view_confirm_details", "", "", confirmDetailsActivity.round);
            if (!studentDetails.getControlFlags().getHasMainTestCompleted()) {
                ((ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_name)).setTitle(studentDetails.getFullName());
                ((ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_city)).setTitle(studentDetails.getCityName());
                ((ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_school)).setTitle(studentDetails.getSchoolName());
                ConfirmDetailItem confirmDetailItem = (ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_grade);
                // This is the same lookup as StudentDetailsListObserver: the first class-list
                // entry whose grade, as a string, equals the stored grade gives the title,
                // otherwise the title is empty.
                String grade = studentDetails.getGrade();
                Intrinsics.checkNotNullParameter(grade, "grade");
                Intrinsics.checkNotNullParameter(confirmDetailsActivity, "context");
                // Look up the display title of the student's grade
                Lazy classListProvider = (Lazy) LazyKt.lazy(new ClassListProvider(confirmDetailsActivity));
                int size = ((List) classListProvider.getValue()).size();
                String str = "";
                int index = 0;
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
                confirmDetailItem.setTitle(str);
                ((ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_section)).setTitle(studentDetails.getSection());
                ((ConfirmDetailItem) confirmDetailsActivity._$_findCachedViewById(R.id.confirm_item_roll)).setTitle(confirmDetailsActivity.getString(R.string.roll_num, studentDetails.getRollNo()));
                // Returning here skips finish(), which is reached only for students past the main
                // test.
                return;
            }
            confirmDetailsActivity.finish();
        }
    }
}
