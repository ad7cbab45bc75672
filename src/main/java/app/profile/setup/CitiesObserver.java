/*
 * Each time the observed value changes, replaces the click listener on the activity's city field,
 * so a tap opens a picker built from the newest city list.
 */
package app.profile.setup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class CitiesObserver implements Observer {
    public final SetUpProfileActivity activity;

    public CitiesObserver(SetUpProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed value is a Cities object; any other type throws
        // ClassCastException.
        Cities cities = (Cities) obj;
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city))
                .setOnClickListener(new CityClickListener(activity, cities));
    }
}
