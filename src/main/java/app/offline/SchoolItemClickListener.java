/*
 * Records the school the user picks from the school dropdown as the activity's selected school.
 * The item is read by position from the same adapter the dropdown uses. An item without a school
 * UID is not stored; it clears the typed text instead.
 */
package app.offline;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.School;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter adapter;
    public final SignInWithOfflineKeyActivity activity;

    public SchoolItemClickListener(ArrayAdapter arrayAdapter, SignInWithOfflineKeyActivity activity) {
        this.adapter = arrayAdapter;
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayAdapter arrayAdapter = this.adapter;
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(arrayAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        School school = (School) arrayAdapter.getItem(position);
        // A null item at that position leaves both the text and the selection unchanged.
        if (school == null) {
            return;
        }
        if (school.getSchoolUid() == null) {
            AppCompatAutoCompleteTextView appCompatAutoCompleteTextView = (AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name);
            // If the view lookup yields null, nothing is cleared; in either case the earlier
            // selection is kept.
            if (appCompatAutoCompleteTextView != null) {
                appCompatAutoCompleteTextView.setText("", false);
                return;
            }
            return;
        }
        activity.selectedSchool = school;
    }
}
