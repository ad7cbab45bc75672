/*
 * Handles the user rejecting the shown details. It records a "that's not me" confirm click and
 * opens StudentDetailsActivity for a result, passing the same text under tribeKey.
 */
package app.studentdetails.vm;

import android.content.Intent;
import android.view.View;

import com.lannevik.dssl.profile.confirm.ConfirmDetailsActivity;
import com.lannevik.dssl.profile.details.StudentDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NotMeClickListener implements View.OnClickListener {
    public final ConfirmDetailsActivity activity;

    public NotMeClickListener(ConfirmDetailsActivity confirmDetailsActivity) {
        this.activity = confirmDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDetailsActivity confirmDetailsActivity = this.activity;
        Intrinsics.checkNotNullParameter(confirmDetailsActivity, "this$0");
        confirmDetailsActivity.trackConfirmClick("that's not me");
        Intent intent = new Intent(confirmDetailsActivity, StudentDetailsActivity.class);
        intent.putExtra("tribeKey", "that's not me");
        // The confirm screen is not finished here, so it is still present when the result with
        // request code 1000 comes back.
        confirmDetailsActivity.startActivityForResult(intent, 1000);
    }
}
