/*
 * Reacts to the view model's lookup of result keys for a school and grade. On success it fills the
 * profile list with the returned keys and swaps the form out for that list. On error it brings the
 * form back, hides the list and shows a sheet saying no key was found. Other statuses leave the
 * screen as it is.
 */
package app.offline;

import android.view.View;
import timber.log.Timber;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.ResultKey;
import com.lannevik.dssl.offline_to_online.model.ResultKeys;

import java.util.List;

import app.common.Resource;
import app.common.ResourceStatus;
import offline.result.list.ProfileListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ResultKeyListObserver implements Observer {
    public final SignInWithOfflineKeyActivity activity;

    public ResultKeyListObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Timber.d("List of Profiles and result keys: " + resource, new Object[0]);
        if (resource.status == ResourceStatus.SUCCESS) {
            ResultKeys data = (ResultKeys) resource.data;
            // A success must carry a key list; a missing payload or list fails the null check with
            // an exception rather than showing an empty list.
            List<ResultKey> resultKeys = data != null ? data.getResultKeys() : null;
            Intrinsics.checkNotNull(resultKeys);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_profile_list)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            ProfileListAdapter profileListAdapter = new ProfileListAdapter(resultKeys, activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_profile_list)).setAdapter(profileListAdapter);
            activity._$_findCachedViewById(R.id.layout_offline_result_key_form).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.layout_profile_list).setVisibility(View.VISIBLE);
            return;
        }
        if (resource.status == ResourceStatus.ERROR) {
            // Both branches set the visibility of the form and of the list, so after a success or
            // an error exactly one of them is shown.
            activity._$_findCachedViewById(R.id.layout_offline_result_key_form).setVisibility(View.VISIBLE);
            activity._$_findCachedViewById(R.id.layout_profile_list).setVisibility(View.GONE);
            activity.showResultKeySheet(R.drawable.ic_not_eligible, "Oh oh!", "Sorry", "Oh oh, we can’t find any result key for the given school and grade");
        }
    }
}
