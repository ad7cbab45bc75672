/*
 * Dismisses an AlertSheet on click. The sheet is read from a shared ObjectRef only when the click
 * happens, so it can be assigned after this listener is built. An empty ref does nothing.
 */
package app.profile.setup;

import android.view.View;

import app.dialog.sheet.AlertSheet;
import kotlin.jvm.internal.Ref;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Ref.ObjectRef<AlertSheet> dialog;

    public DismissDialogClickListener(final Ref.ObjectRef<AlertSheet> dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Ref.ObjectRef<AlertSheet> appDialog = this.dialog;
        AlertSheet dialog = appDialog.element;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
