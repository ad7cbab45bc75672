/*
 * Opens the grade picker on the offline sign-in screen with classes 3 through 10 and the text now
 * in class_spinner, then has the activity validate its inputs again.
 */
package app.offline;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.alvelio.grade.Grade;
import app.profile.setup.GradeSelectionDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClassPickerClickListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;

    public ClassPickerClickListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click creates a new dialog and stores it in gradeSelectionDialog, replacing any earlier one.
        activity.gradeSelectionDialog = new GradeSelectionDialog(activity, activity);
        Intrinsics.checkNotNullParameter(activity, "context");
        // A fresh list of eight grades, numbers 3 to 10 each labelled "Class N", is built on every
        // click.
        ArrayList<Grade> arrayList = new ArrayList<>();
        arrayList.add(new Grade(3, "Class 3"));
        arrayList.add(new Grade(4, "Class 4"));
        arrayList.add(new Grade(5, "Class 5"));
        arrayList.add(new Grade(6, "Class 6"));
        arrayList.add(new Grade(7, "Class 7"));
        arrayList.add(new Grade(8, "Class 8"));
        arrayList.add(new Grade(9, "Class 9"));
        arrayList.add(new Grade(10, "Class 10"));
        GradeSelectionDialog gradeSelectionDialog = activity.gradeSelectionDialog;
        // The field's current text, such as "Class 5" after an earlier pick or "" before any, is
        // passed together with the list.
        gradeSelectionDialog.showGradeDialog(arrayList, ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.class_spinner)).getText().toString());
        // validateInputs runs as soon as showGradeDialog returns.
        activity.validateInputs();
    }
}
