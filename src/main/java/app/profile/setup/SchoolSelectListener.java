/*
 * Handles a pick from a school list. It first clears the uid field. It then either clears the
 * school text for an entry without a uid, or marks the uid as disabled and fills both the uid and
 * the school name.
 */
package app.profile.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.School;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class SchoolSelectListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter adapter;
    public final SetUpProfileActivity activity;

    public SchoolSelectListener(ArrayAdapter adapter, SetUpProfileActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The uid field is cleared before the null check, so even a null pick wipes any earlier
        // uid.
        School item = (School) adapter.getItem(position);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setText("");
        if (item != null) {
            // Unlike the dropdown listener, neither branch stores the picked school on the
            // activity, and the uid field is not enabled here.
            if (item.getSchoolUid() == null) {
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).setText("", false);
            } else {
                // Cleared before the uid is filled in programmatically
                activity.setUidDisabled(true);
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setText(item.getSchoolUid());
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).setText(item.getName());
            }
        }
    }
}
