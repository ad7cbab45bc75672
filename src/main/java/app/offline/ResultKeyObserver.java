/*
 * Observes result key responses on the offline sign-in screen. Each update, null included, is
 * logged, and the progress bar and verifying text are hidden. On SUCCESS an attached key opens a
 * "Congrats!" sheet; otherwise setResultKeyResponse is called and the activity's result key fields
 * are read back to open a "Sorry" sheet. On ERROR the resource message is shown in a long toast.
 */
package app.offline;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKey;

import app.common.Resource;
import app.common.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ResultKeyObserver implements Observer {

    public final SignInWithOfflineKeyActivity activity;

    public ResultKeyObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {

        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Object[] args = new Object[0];
        StringBuilder sb = new StringBuilder();
        sb.append("Live data value:");
        // Logs "Live data value:null" when the resource or its data is null.
        sb.append(resource != null ? (AttachResultKey) resource.data : null);
        Timber.d(sb.toString(), args);
        ((ProgressBar) activity._$_findCachedViewById(R.id.result_key_progress_bar)).setVisibility(View.GONE);
        ((TextView) activity._$_findCachedViewById(R.id.verifying_text)).setVisibility(View.GONE);
        // The loading views above are hidden before this check, so every update clears them.
        if ((resource != null ? resource.status : null) == ResourceStatus.SUCCESS) {
            AttachResultKey attachResultKey = (AttachResultKey) resource.data;
            Boolean isAttached = attachResultKey != null ? attachResultKey.getStatus() : null;
            // A SUCCESS with no data or a null status throws here.
            Intrinsics.checkNotNull(isAttached);
            if (isAttached) {
                activity.showResultKeySheet(R.drawable.ic_key_found_congrats, ((AttachResultKey) resource.data).getTitle(), "Congrats!", ((AttachResultKey) resource.data).getMessage());
                return;
            }
            // The sheet below is built from resultKeyIconRes, resultKeyDetail and resultKeyMessage
            // as they stand after this call returns.
            activity.setResultKeyResponse(((AttachResultKey) resource.data).getStatus(), ((AttachResultKey) resource.data).getMessage(), ((AttachResultKey) resource.data).getTitle());
            int iconRes = activity.resultKeyIconRes;
            String detail = activity.resultKeyDetail;
            String message = activity.resultKeyMessage;
            // A null message throws the Kotlin uninitialized-property exception named "btrdesc"
            // instead of showing a sheet.
            if (message != null) {
                activity.showResultKeySheet(iconRes, detail, "Sorry", message);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btrdesc");
                throw null;
            }
        } else if (resource.status == ResourceStatus.ERROR) {
            // Any status other than SUCCESS and ERROR only leaves the loading views hidden.
            Toast.makeText(activity, resource.message, Toast.LENGTH_LONG).show();
        }
    }

}
