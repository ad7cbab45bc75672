/*
 * Handles the dialog's action button. It invokes the dialog class's static dismiss callback when
 * one is set, then dismisses this dialog. Because the callback is static, every instance shares
 * the same one.
 */
package app.mivinia.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final BtlaDialogFragment fragment;

    public ActionClickListener(BtlaDialogFragment btlaDialogFragment) {
        this.fragment = btlaDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BtlaDialogFragment btlaDialogFragment = this.fragment;
        boolean resumed = BtlaDialogFragment.isResumed;
        Intrinsics.checkNotNullParameter(btlaDialogFragment, "this$0");
        Function0<Unit> function0 = BtlaDialogFragment.dismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
        // The dialog is dismissed whether or not a callback was set, and only after the callback
        // returns.
        btlaDialogFragment.dismiss();
    }
}
