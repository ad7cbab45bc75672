/*
 * Rebuilds the school dropdown whenever the view model publishes a school list. Each non-null list
 * gets a new SchoolDropdownAdapter, a text watcher, and an item click listener bound to that
 * adapter, so picks are resolved against the current list. A null list leaves the dropdown as it
 * was.
 */
package app.offline;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.data.models.remote.Schools;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import app.profile.setup.SchoolDropdownAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SchoolListObserver implements Observer {
    public final SignInWithOfflineKeyActivity activity;

    public SchoolListObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Schools schools = (Schools) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (schools != null) {
            // A new adapter, watcher and click listener are made for each non-null list;
            // addTextChangedListener adds rather than replaces, so watchers from earlier lists
            // stay attached.
            SchoolDropdownAdapter schoolDropdownAdapter = new SchoolDropdownAdapter(activity, schools.getSchools());
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name)).setAdapter(schoolDropdownAdapter);
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name)).addTextChangedListener(new SchoolAutoCompleteWatcher(activity));
            ((AppCompatAutoCompleteTextView) activity._$_findCachedViewById(R.id.school_name)).setOnItemClickListener(new SchoolItemClickListener(schoolDropdownAdapter, activity));
        }
    }
}
