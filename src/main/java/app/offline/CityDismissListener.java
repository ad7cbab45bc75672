/*
 * Runs when the city dropdown closes and settles which city the form uses. If no city was picked
 * from the list, the typed text is matched case-insensitively against the cities the view model
 * has loaded. When nothing matches, a placeholder city with no id is used instead. A city without
 * an id triggers a toast and clears the field. A city whose id differs from the city of the loaded
 * schools clears the school list and requests schools for the new city.
 */
package app.offline;

import java.util.Collections;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.data.models.remote.City;
import com.lannevik.dssl.data.models.remote.Schools;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import java.util.Iterator;
import java.util.Objects;

import app.common.AndroidUtils;
import app.signin.offlineresultkey.SignInWithOfflineResultKeyViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CityDismissListener implements DialogInterface.OnDismissListener {
    public final SignInWithOfflineKeyActivity activity;

    public CityDismissListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Inputs are validated before the lookup and again after a rejected city, so the form's
        // state reflects both the typed text and the cleared text.
        activity.validateInputs();
        if (activity.selectedCity == null) {
            SignInWithOfflineResultKeyViewModel viewModel = activity.getViewModel();
            String cityName = ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city_name)).getText().toString();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(cityName, "cityName");
            Cities cities = viewModel.getCities().getValue();
            City matchedCity = null;
            // Case-insensitive lookup of the typed city name among the loaded cities
            if (cities != null) {
                Iterable<City> cityList = cities.getCities();
                if (cityList != null) {
                    Iterator<City> iterator = cityList.iterator();
                    while (iterator.hasNext()) {
                        City next = iterator.next();
                        // Both names are lowercased with the default locale on every pass, so a
                        // typed "paris" matches a loaded "Paris"; the first match ends the loop.
                        String lowerCase = next.getName().toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                        String lowerCase2 = cityName.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
                        if (Intrinsics.areEqual(lowerCase, lowerCase2)) {
                            matchedCity = next;
                            break;
                        }
                    }
                }
            }
            if (matchedCity == null) {
                // The placeholder has a null id, so it always fails the id check below and the
                // input is rejected.
                matchedCity = new City(null, "", Collections.emptyList(), false);
            }
            activity.selectedCity = matchedCity;
        }
        City city = activity.selectedCity;
        // Stays 0 when no school list is loaded, so any non-zero city id then leads to a fresh
        // school request.
        int cityId = 0;
        if ((city != null ? city.getId() : null) == null) {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            String string = activity.getApplicationContext().getString(R.string.select_city);
            Intrinsics.checkNotNullExpressionValue(string, "applicationContext.getString(R.string.select_city)");
            AndroidUtils.showCenteredToastAtTop(applicationContext, string);
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city_name)).setText("", false);
            activity.validateInputs();
            return;
        }
        Integer id = city.getId();
        SignInWithOfflineResultKeyViewModel viewModel2 = activity.getViewModel();
        Schools schools = viewModel2.getSchools().getValue();
        if (schools != null) {
            cityId = schools.getCityId();
        }
        // Returns early when the selected city is the one the loaded schools belong to. For
        // example, with schools loaded for city 7, choosing city 7 sends no request, while
        // choosing city 9 reloads.
        if (!(id == null || id.intValue() != cityId)) {
            return;
        }
        SignInWithOfflineResultKeyViewModel viewModel3 = activity.getViewModel();
        Integer selectedId = city.getId();
        int intValue = selectedId != null ? selectedId.intValue() : 0;
        // The schools value is set to null before the request, so the view model holds no list
        // from the previous city while the new one loads.
        viewModel3._schools.setValue(null);
        viewModel3.getSchools(intValue);
    }
}
