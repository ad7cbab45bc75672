/*
 * Handles the close button on the manual-update sheet. It passes false and the update data to
 * MainActivity.trackUpdateClick, then dismisses the activity's dialog if one exists and sets the
 * field to null. With the field null, UpdateStateConsumer builds a new sheet the next time a
 * ManualUpdate arrives.
 */
package app.main;

import android.view.View;

import app.inappupdate.AppUpdateState;

import com.lannevik.dssl.MainActivity;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCloseListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppUpdateState.ManualUpdate updateData;

    public UpdateCloseListener(MainActivity mainActivity, AppUpdateState.ManualUpdate manualUpdate) {
        this.activity = mainActivity;
        this.updateData = manualUpdate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        AppUpdateState.ManualUpdate manualUpdate = this.updateData;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(manualUpdate, "$updateData");
        // Tracking runs before the dismissal, so the click is recorded even when no dialog is set.
        mainActivity.trackUpdateClick(false, manualUpdate);
        AppCompatDialog dialog = mainActivity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null field is what UpdateStateConsumer checks before it builds another sheet.
        mainActivity.dialog = null;
    }
}
