package app.offline;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bound to one Snackbar. Every click dismisses it (manual dismiss event 3), whichever view was clicked.
 */
public final class SnackbarDismissListener implements View.OnClickListener {

    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        Snackbar this_$snackbar = snackbar;
        Intrinsics.checkNotNullParameter(this_$snackbar, "$snackbar");
        this_$snackbar.dismiss();
    }
}
