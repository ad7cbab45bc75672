/*
 * Applies a city picked in the dialog to the offline-key sign-in screen. It records the city on
 * the activity, shows its name in the medium font, clears the school field and asks the view model
 * for that city's schools.
 */
package app.offline

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.profile.setup.CityPickerDialog
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity

class CitySelectionListener(private val activity: SignInWithOfflineKeyActivity) : CityPickerDialog.CitySelectListener {
    override fun onCitySelected(city: City) {
        activity.selectedCity = city
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.city_name).setTypeface(FontCache.loadTypeface(activity, "fonts/GothamSSm-Medium.otf"))
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.city_name).setText(city.name)
        activity.selectedCity?.let {
            // Passing filter false sets the blank text without starting an autocomplete filter.
            activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name)?.setText("", false)
            // A city with a null id loads no schools.
            it.id?.let { id -> activity.viewModel.getSchools(id) }
        }
    }
}
