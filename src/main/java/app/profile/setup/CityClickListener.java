/*
 * Opens a city picker dialog on click, using the city list captured when this listener was built;
 * the picker's selection and dismiss callbacks are bound to the same activity.
 */
package app.profile.setup;

import android.view.View;

import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.profile.setup.SetUpProfileActivity;

public final class CityClickListener implements View.OnClickListener {
    public final SetUpProfileActivity activity;
    public final Cities cities;

    public CityClickListener(SetUpProfileActivity activity, Cities cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public final void onClick(View view) {
        new CityPickerDialog().createDialog(activity, cities.getCities(), new CitySelectionListener(activity),
                new SetUpDismissListener(activity));
    }
}
