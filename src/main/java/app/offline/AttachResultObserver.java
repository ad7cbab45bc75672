/*
 * Observes the attach-result LiveData on the offline result key confirmation screen. On SUCCESS an
 * attached key opens a "Congrats!" bottom sheet. Otherwise it picks an icon from the message text,
 * stores the icon, title and message in the activity's pending fields, and opens a "Sorry" sheet
 * from them. On ERROR the resource message is shown in a long toast.
 */
package app.offline;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.OfflineResultKeyConfirmationActivity;
import com.lannevik.dssl.offline_to_online.model.AttachResultKey;

import app.common.Resource;
import app.common.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class AttachResultObserver implements Observer {

    public final OfflineResultKeyConfirmationActivity activity;

    public AttachResultObserver(OfflineResultKeyConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {

        // The observer is raw-typed, so the payload is cast here.
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ResourceStatus resourceStatus = resource.status;
        if (resourceStatus == ResourceStatus.SUCCESS) {
            AttachResultKey attachResultKey = (AttachResultKey) resource.data;
            Boolean isAttached = attachResultKey != null ? attachResultKey.getStatus() : null;
            // A SUCCESS with no data or a null status throws here instead of showing a sheet.
            Intrinsics.checkNotNull(isAttached);
            if (isAttached) {
                activity.showBottomSheet(R.drawable.ic_key_found_congrats, ((AttachResultKey) resource.data).getTitle(), "Congrats!", ((AttachResultKey) resource.data).getMessage());
                return;
            }
            boolean status = ((AttachResultKey) resource.data).getStatus();
            String message = ((AttachResultKey) resource.data).getMessage();
            String title = ((AttachResultKey) resource.data).getTitle();
            if (!status) {
                activity.pendingText = title;
                activity.pendingNote = message;
                // The match is on exact text, including the typographic apostrophe in "Can’t". For
                // example, "This result key is not eligible for round 2" selects ic_not_eligible,
                // and any other unmatched message falls through to ic_key_already_used.
                activity.pendingCount = Intrinsics.areEqual(message, "Can’t find any result key") ? R.drawable.ic_key_not_found : Intrinsics.areEqual(message, "This result key is not eligible for round 2") ? R.drawable.ic_not_eligible : R.drawable.ic_key_already_used;
            } else {
                activity.pendingCount = R.drawable.ic_key_found_congrats;
                activity.pendingText = title;
                activity.pendingNote = message;
            }
            // The sheet is built from the activity fields, so after it is shown they still hold
            // the last outcome.
            int iconRes = activity.pendingCount;
            String text = activity.pendingText;
            String note = activity.pendingNote;
            // A null message throws the Kotlin uninitialized-property exception named "btrdesc"
            // instead of showing the sheet.
            if (note != null) {
                activity.showBottomSheet(iconRes, text, "Sorry", note);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btrdesc");
                throw null;
            }
        } else if (resourceStatus == ResourceStatus.ERROR) {
            // Any status other than SUCCESS and ERROR leaves the screen unchanged.
            Toast.makeText(activity, resource.message, Toast.LENGTH_LONG).show();
        }
    }
}
