/*
 * Wires the school UID field to search results whenever a Schools value arrives. It sets a
 * SchoolSearchAdapter over the list and adds a FieldTextWatcher. It also sets a
 * SchoolSelectListener bound to that adapter for picks, plus a SchoolFocusChangeListener that
 * validates the UID once the field loses focus.
 */
package app.profile.setup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Schools;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class SchoolUidObserver implements Observer<Schools> {
    public final SetUpProfileActivity activity;

    public SchoolUidObserver(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Schools schools) {
        SetUpProfileActivity activity = this.activity;

        // Each emission replaces the adapter, and the select listener is rebuilt with it, so picks
        // resolve against the current result list rather than an earlier one.
        final SchoolSearchAdapter schoolAdapter2 = new SchoolSearchAdapter(activity, schools.getSchools());
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setAdapter(schoolAdapter2);
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).removeTextChangedListener(new FieldTextWatcher(activity));
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).addTextChangedListener(new FieldTextWatcher(activity));
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setOnItemClickListener(
                new SchoolSelectListener(schoolAdapter2, activity)
        );
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setOnFocusChangeListener(
            new SchoolFocusChangeListener(activity)
        );
    }
}
