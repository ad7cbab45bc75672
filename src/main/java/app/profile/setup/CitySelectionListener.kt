/*
 * Applies a city chosen in the picker dialog to the setup screen. It stores the city on the
 * activity, shows its name in a medium font, clears the school and uid fields and asks the view
 * model for that city's schools.
 */
package app.profile.setup

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.profile.setup.SetUpProfileActivity

class CitySelectionListener(private val activity: SetUpProfileActivity) : CityPickerDialog.CitySelectListener {

    override fun onCitySelected(selected_city: City) {
        activity.city = selected_city
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.city).typeface =
                FontCache.loadTypeface(activity, "fonts/GothamSSm-Medium.otf")
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.city).setText(selected_city.name)
        activity.city?.let {
            // setText with filter false clears the field without starting the dropdown filtering;
            // a new city makes the earlier school and uid invalid.
            activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school).setText("", false)
            activity.findViewById<AppCompatAutoCompleteTextView>(R.id.uid).setText("", false)
            // Schools are loaded only when the city has an id.
            it.id?.let { cityId ->
                activity.viewModel.loadSchools(cityId)
            }
        }
    }

}
