/*
 * Styles a bottom sheet dialog once it is shown: it finds the sheet container by the
 * design_bottom_sheet id, sets a custom background, and sets a peek height derived from the
 * activity's screen height.
 */
package app.network.sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.lannevik.dssl.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public BottomSheetShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        // The cast assumes this listener is attached only to a BottomSheetDialog; any other dialog
        // type throws ClassCastException.
        FrameLayout layout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            layout.setBackgroundResource(R.drawable.bg_bottomsheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
            // size the sheet to three quarters of the screen height
            behavior.setPeekHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.75));
        }
    }
}
