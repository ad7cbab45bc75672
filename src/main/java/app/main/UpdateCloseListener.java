package app.main;

import android.view.View;

import app.inappupdate.AppUpdateState;

import com.lannevik.dssl.MainActivity;

import e.b.c.n_2;

import i.u.b.j_2;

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
        int initialValue = MainActivity.initialValue;
        j_2.f(mainActivity, "this$0");
        j_2.f(manualUpdate, "$updateData");
        // Tracking runs before the dismiss, so the click is recorded even when no dialog is held.
        mainActivity.trackUpdateClick(false, manualUpdate);
        n_2 dialog = mainActivity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared so UpdateStateConsumer builds a fresh dialog for the next ManualUpdate, since it
        // builds one only when this field is null.
        mainActivity.dialog = null;
    }
}
