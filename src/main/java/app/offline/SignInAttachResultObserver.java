/*
 * Turns the result of attaching a result key into feedback. A successful request whose status is
 * true shows a congratulations sheet with the returned title and message. A false status is first
 * stored on the activity through setResultKeyResponse, and the activity's resulting icon, detail
 * and message then fill a sorry sheet. A failed request shows its message in a long toast.
 */
package app.offline;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKey;

import app.common.Resource;
import app.common.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

public final class SignInAttachResultObserver implements Observer {
    public final SignInWithOfflineKeyActivity activity;

    public SignInAttachResultObserver(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only success and error are handled; a loading resource changes nothing.
        if (resource.status == ResourceStatus.SUCCESS) {
            AttachResultKey result = (AttachResultKey) resource.data;
            Boolean status = result != null ? result.getStatus() : null;
            // A success without a payload or without a status fails this check with an exception.
            Intrinsics.checkNotNull(status);
            if (status.booleanValue()) {
                activity.showResultKeySheet(R.drawable.ic_key_found_congrats, ((AttachResultKey) resource.data).getTitle(), "Congrats!", ((AttachResultKey) resource.data).getMessage());
            } else {
                AttachResultKey attachResult = (AttachResultKey) resource.data;
                // The sheet's icon and texts are read back from the activity fields after this
                // call, not taken from the response directly.
                activity.setResultKeyResponse(attachResult.getStatus(), attachResult.getMessage(), attachResult.getTitle());
                int iconRes = activity.resultKeyIconRes;
                String detail = activity.resultKeyDetail;
                String description = activity.resultKeyMessage;
                // The sorry sheet needs resultKeyMessage. When it is null, this branch throws instead of
                // showing a sheet.
                if (description != null) {
                    activity.showResultKeySheet(iconRes, detail, "Sorry", description);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resultKeyMessage");
                    throw null;
                }
            }
        } else if (resource.status == ResourceStatus.ERROR) {
            Toast.makeText(activity, resource.message, Toast.LENGTH_LONG).show();
        }
    }
}
