/*
 * Adapts a dismiss callback so that it receives the AlertSheet held in a shared ObjectRef, not the
 * DialogInterface the framework passes. The ref is read at dismiss time, so a later reassignment
 * is seen. If the ref is still empty, the wrapped listener receives null.
 */
package app.profile.setup;

import android.content.DialogInterface;

import app.dialog.sheet.AlertSheet;
import kotlin.jvm.internal.Ref;

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener onDismissListener;
    public final Ref.ObjectRef<AlertSheet> dialog;

    public DismissListenerWrapper(final DialogInterface.OnDismissListener onDismissListener,
        final Ref.ObjectRef<AlertSheet> dialog) {
        this.onDismissListener = onDismissListener;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogInterface.OnDismissListener onDismissListener = this.onDismissListener;
        Ref.ObjectRef<AlertSheet> dialog1 = this.dialog;

        onDismissListener.onDismiss(dialog1.element);
    }
}
