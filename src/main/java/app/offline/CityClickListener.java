package app.offline;

import android.view.View;

import com.lannevik.dssl.data.models.remote.Cities;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.profile.setup.CityPickerDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the city picker with the list captured when this listener was created. Selection and
 * dismissal are reported back to the activity.
 */
public final class CityClickListener implements View.OnClickListener {

    public final SignInWithOfflineKeyActivity activity;
    public final Cities cities;

    public CityClickListener(SignInWithOfflineKeyActivity activity, Cities cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public final void onClick(View v) {
        SignInWithOfflineKeyActivity this$0 = activity;
        Cities this$0Cities = cities;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this$0Cities, "$cities");
        // A new picker dialog is created on every click.
        new CityPickerDialog().createDialog(this$0, this$0Cities.getCities(), new CitySelectionListener(this$0) , new CityDismissListener( this$0));
    }
}
