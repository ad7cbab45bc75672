/*
 * Fills the school field's dropdown each time a Schools value arrives. It sets a
 * SchoolDropdownAdapter over the received list and adds a ResetTextWatcher. It also sets an
 * item-click listener that reports picks from that adapter to the activity. A null value leaves
 * the field untouched.
 */
package app.profile.setup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Schools;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class SchoolNameObserver implements Observer<Schools> {
    public final SetUpProfileActivity activity;

    public SchoolNameObserver(final SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Schools it) {
        SetUpProfileActivity activity = this.activity;
        if (it != null) {
            // A fresh adapter is built for every emission, so the item-click listener is rebuilt
            // too, keeping it bound to the adapter that is actually shown.
            final SchoolDropdownAdapter schoolAdapter = new SchoolDropdownAdapter(activity, it.getSchools());
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).setAdapter(schoolAdapter);
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).removeTextChangedListener(new ResetTextWatcher(activity));
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).addTextChangedListener(new ResetTextWatcher(activity));
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).setOnItemClickListener(
                new SchoolDropdownClickListener(schoolAdapter, activity)
            );
        }
    }
}
