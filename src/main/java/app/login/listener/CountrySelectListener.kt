/*
 * On spinner selection, copies the chosen country's ISD code into the activity's
 * selectedCountryCode and its display text into pendingPhoneNumber; clearing the selection changes
 * nothing.
 */
package app.login.listener

import android.view.View
import com.lannevik.dssl.login.ui.LoginActivity

class CountrySelectListener(val activity: LoginActivity) : android.widget.AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedCountry = activity.countryCodeAdapter.countries[position]
        activity.selectedCountryCode = selectedCountry.countryIsd
        activity.pendingPhoneNumber = selectedCountry.display
    }

    override fun onNothingSelected(parent: android.widget.AdapterView<*>) {
        // NOP
    }
}
