/*
 * On a click, opens a new CityPickerDialog over the city list captured when the listener was made.
 * It passes a selection listener and a dismiss listener, both tied to the sign-in activity. The
 * list is fixed for each listener, so fresh data arrives only with a new listener.
 */
package app.offline;

import android.view.View;

import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.profile.setup.CityPickerDialog;

import kotlin.jvm.internal.Intrinsics;

public final class CityClickListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;
    public final Cities cities;

    public CityClickListener(SignInWithOfflineKeyActivity activity, Cities cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(cities, "$cities");
        new CityPickerDialog().createDialog(activity, cities.getCities(), new CitySelectionListener(activity) , new CityDismissListener( activity));
    }
}
