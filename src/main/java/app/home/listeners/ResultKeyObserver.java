/*
 * Acts as a one-shot observer for the result-keys lookup. It first removes all observers on the
 * fragment's view lifecycle, then routes by status. A success with exactly one key opens the
 * confirmation screen with that key's student name and key as extras. A success with zero keys,
 * several keys, or no data opens the sign-in-with-offline-key screen. An error shows the resource
 * message in a long toast, and other statuses take no action.
 */
package app.home.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.ResultKey;
import com.lannevik.dssl.offline_to_online.model.ResultKeys;

import java.util.List;

import app.common.Resource;
import app.common.ResourceStatus;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ResultKeyObserver implements Observer{

    public final HomeFragment fragment;

    public ResultKeyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        Resource it = (Resource) t;
        // Removing first means each registration handles one emission; later values on the same
        // LiveData are not seen here.
        fragment.getViewModel().resultKeysLiveData.removeObservers(this.fragment.getViewLifecycleOwner());
        ResourceStatus status = it.status;
        if (status == ResourceStatus.SUCCESS) {
            ResultKeys data = (ResultKeys) it.data;
            List<ResultKey> resultKeys;
            // Short-circuiting sends null data or a null key list to the fallback screen below
            // instead of failing.
            if (data != null && (resultKeys = data.getResultKeys()) != null && resultKeys.size() == 1) {
                Object[] os = new Object[0];
                Timber.d("Calling the result Key API, single result key", os);

                Intent intent = new Intent(this.fragment.getActivity(), OfflineResultKeyConfirmationActivity.class);
                String name = ((ResultKey) ((ResultKeys) it.data).getResultKeys().get(0)).getName();
                // A missing name or key throws here instead of starting the confirmation screen
                // with a null extra.
                Intrinsics.checkNotNull(name);
                intent.putExtra("studentName", name);
                String resultKey = ((ResultKey) ((ResultKeys) it.data).getResultKeys().get(0)).getResultKey();
                Intrinsics.checkNotNull(resultKey);
                intent.putExtra("resultKey", resultKey);

                this.fragment.startActivity(intent);
                return;
            }
            ResultKeys keys = (ResultKeys) it.data;
            Timber.Tree tree = Timber.asTree();
            // keys may be null at this point, in which case the log shows null.
            tree.d("Calling the result Key API, multiple or zero key" + (keys != null ? keys.getResultKeys() : null), new Object[0]);
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), SignInWithOfflineKeyActivity.class));
        } else if (status == ResourceStatus.ERROR) {
            Toast.makeText(this.fragment.requireContext(), it.message, Toast.LENGTH_LONG).show();
        }
    }

}
