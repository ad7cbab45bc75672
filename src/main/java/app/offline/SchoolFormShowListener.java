/*
 * Switches the activity to the school form and then expands it, hiding the placeholder row and
 * showing the full school form layout.
 */
package app.offline;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolFormShowListener implements View.OnClickListener {
    public final SignInWithOfflineKeyActivity activity;

    public SchoolFormShowListener(SignInWithOfflineKeyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignInWithOfflineKeyActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This call runs first, so the two visibility changes after it override whatever it sets
        // for those layouts.
        activity.switchToSchoolForm();
        ((LinearLayoutCompat) activity._$_findCachedViewById(R.id.ll_school_form_placeholder)).setVisibility(View.GONE);
        ((LinearLayoutCompat) activity._$_findCachedViewById(R.id.ll_school_form)).setVisibility(View.VISIBLE);
    }
}
