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

/**
 * Shows the result-key outcome on the sign-in screen: a congrats sheet, a "Sorry" sheet or an
 * error toast.
 */
public final class ResultKeyObserver implements Observer {

    public final SignInWithOfflineKeyActivity activity;

    public ResultKeyObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SignInWithOfflineKeyActivity this$0 = activity;

        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Object[] args = new Object[0];
        StringBuilder sb = new StringBuilder();
        sb.append("Live data value:");
        // The log line tolerates a null resource by printing null data.
        sb.append(resource != null ? (AttachResultKey) resource.data : null);
        Timber.d(sb.toString(), args);
        ((ProgressBar) this$0._$_findCachedViewById(R.id.result_key_progress_bar)).setVisibility(View.GONE);
        ((TextView) this$0._$_findCachedViewById(R.id.verifying_text)).setVisibility(View.GONE);
        if ((resource != null ? resource.status : null) == ResourceStatus.SUCCESS) {
            AttachResultKey attachResultKey = (AttachResultKey) resource.data;
            Boolean isAttached = attachResultKey != null ? attachResultKey.getStatus() : null;
            Intrinsics.checkNotNull(isAttached);
            if (isAttached) {
                this$0.showResultKeySheet(R.drawable.ic_key_found_congrats, ((AttachResultKey) resource.data).getTitle(), "Congrats!", ((AttachResultKey) resource.data).getMessage());
                return;
            }
            // The activity picks the icon and texts from status, message and title, and this
            // observer then reads them back from its fields.
            this$0.setResultKeyResponse(((AttachResultKey) resource.data).getStatus(), ((AttachResultKey) resource.data).getMessage(), ((AttachResultKey) resource.data).getTitle());
            int iconRes = this$0.resultKeyIconRes;
            String detail = this$0.resultKeyDetail;
            String message = this$0.resultKeyMessage;
            if (message != null) {
                this$0.showResultKeySheet(iconRes, detail, "Sorry", message);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btrdesc");
                throw null;
            }
        } else if (resource.status == ResourceStatus.ERROR) {
            // The error text comes from the resource and is shown as a long toast.
            Toast.makeText(this$0, resource.message, Toast.LENGTH_LONG).show();
        }
    }

}
