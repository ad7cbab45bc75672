/*
 * Opens the grade picker when the grade field is tapped. Each click builds a new
 * GradeSelectionDialog and stores it in the activity's gradeDialog field. It shows that dialog
 * with a fixed list of grades and the field's current text, then hides the soft keyboard.
 */
package app.profile.setup;

import app.common.AndroidUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

import app.alvelio.grade.Grade;

import java.util.ArrayList;

public final class GradeSpinnerClickListener implements View.OnClickListener {

    public final SetUpProfileActivity activity;

    public GradeSpinnerClickListener(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetUpProfileActivity activity = this.activity;
        GradeSelectionDialog gradeDialog = activity.gradeDialog = new GradeSelectionDialog(activity, activity);
        // The list is rebuilt on every click and covers grades 3 through 10. Each Grade pairs its
        // number with its label, for example 7 with "Class 7".
        ArrayList<Grade> arrayList = new ArrayList<Grade>();
        arrayList.add(new Grade(3, "Class 3"));
        arrayList.add(new Grade(4, "Class 4"));
        arrayList.add(new Grade(5, "Class 5"));
        arrayList.add(new Grade(6, "Class 6"));
        arrayList.add(new Grade(7, "Class 7"));
        arrayList.add(new Grade(8, "Class 8"));
        arrayList.add(new Grade(9, "Class 9"));
        arrayList.add(new Grade(10, "Class 10"));

        gradeDialog.showGradeDialog(arrayList,
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.grade_spinner)).getText().toString());
        AndroidUtils.hideKeyboard(activity);
    }
}
