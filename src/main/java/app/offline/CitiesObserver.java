/*
 * When a city list arrives, sets a new CityClickListener carrying that list on the city_name
 * field, so a tap opens a picker over the latest cities. Each new value replaces the earlier
 * listener, and until the first value arrives this class sets no listener.
 */
package app.offline;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CitiesObserver implements Observer {

    public final SignInWithOfflineKeyActivity activity;

    public CitiesObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {

        Cities cities = (Cities) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null list throws here, before any listener is set.
        Intrinsics.checkNotNullExpressionValue(cities, "it");
        ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.city_name)).setOnClickListener(new CityClickListener(activity, cities));
    }
}
