package app.offline;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKey;

import app.common.Resource;
import app.common.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the result of attaching a key: a congrats sheet on success, a "Sorry" sheet otherwise, and
 * a toast on error. Other statuses are ignored.
 */
public final class AttachResultObserver implements Observer {

    public final OfflineResultKeyConfirmationActivity activity;

    public AttachResultObserver(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        OfflineResultKeyConfirmationActivity this$0 = activity;

        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ResourceStatus resourceStatus = resource.status;
        if (resourceStatus == ResourceStatus.SUCCESS) {
            AttachResultKey attachResultKey = (AttachResultKey) resource.data;
            Boolean isAttached = attachResultKey != null ? attachResultKey.getStatus() : null;
            // A SUCCESS resource must carry data with a non-null status, or this throws.
            Intrinsics.checkNotNull(isAttached);
            if (isAttached) {
                this$0.showBottomSheet(R.drawable.ic_key_found_congrats, ((AttachResultKey) resource.data).getTitle(), "Congrats!", ((AttachResultKey) resource.data).getMessage());
                return;
            }
            boolean status = ((AttachResultKey) resource.data).getStatus();
            String message = ((AttachResultKey) resource.data).getMessage();
            String title = ((AttachResultKey) resource.data).getTitle();
            if (!status) {
                this$0.pendingText = title;
                this$0.pendingNote = message;
                // The icon is chosen by exact message text, including the typographic apostrophe.
                // The not-found text gives the not-found icon, the round-2 text gives the
                // not-eligible icon, and anything else gives the already-used icon.
                this$0.pendingCount = Intrinsics.areEqual(message, "Can’t find any result key") ? R.drawable.ic_key_not_found : Intrinsics.areEqual(message, "This result key is not eligible for round 2") ? R.drawable.ic_not_eligible : R.drawable.ic_key_already_used;
            } else {
                this$0.pendingCount = R.drawable.ic_key_found_congrats;
                this$0.pendingText = title;
                this$0.pendingNote = message;
            }
            // The chosen icon and texts are stored on the activity first, then read back to build
            // the sheet.
            int iconRes = this$0.pendingCount;
            String text = this$0.pendingText;
            String note = this$0.pendingNote;
            if (note != null) {
                this$0.showBottomSheet(iconRes, text, "Sorry", note);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btrdesc");
                throw null;
            }
        } else if (resourceStatus == ResourceStatus.ERROR) {
            // The error text comes from the resource and is shown as a long toast.
            Toast.makeText(this$0, resource.message, Toast.LENGTH_LONG).show();
        }
    }
}
