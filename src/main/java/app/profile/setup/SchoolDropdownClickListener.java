/*
 * Handles a pick from a school dropdown. An entry without a school uid clears the school field. An
 * entry with a uid enables the uid field, swaps its icon, sets its font, fills in the uid and
 * stores the entry as the activity's selected school.
 */
package app.profile.setup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.School;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

import app.ui.font.FontCache;

public final class SchoolDropdownClickListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter adapter;
    public final SetUpProfileActivity activity;

    public SchoolDropdownClickListener(ArrayAdapter adapter, SetUpProfileActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        School item = (School) adapter.getItem(position);
        if (item != null) {
            // A null uid marks an entry that cannot be used, so the school text is dropped;
            // passing false to setText skips filtering, so the dropdown list does not reopen.
            if (item.getSchoolUid() == null) {
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school)).setText("", false);
            } else {
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setEnabled(true);
                ((ImageView) activity._$_findCachedViewById(R.id.uid_image)).setImageResource(R.drawable.ic_uid_profile);
                AutoCompleteTextView uidView = (AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid);
                // The typeface is loaded from assets on every pick and then stored in FontCache
                // under its asset path.
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/GothamSSm-Medium.otf");
                FontCache.cache.put("fonts/GothamSSm-Medium.otf", typeface);
                uidView.setTypeface(typeface);
                ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.uid)).setText(item.getSchoolUid());
                // Set only on this branch, so a null item or an entry without a uid leaves the
                // earlier selection in place.
                activity.selectedSchool = item;
            }
        }
    }
}
