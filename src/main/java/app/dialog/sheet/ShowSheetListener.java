/*
 * When the dialog appears, finds the Material bottom sheet container, gives it the bg_bottomsheet
 * background and sets its behavior to expanded, so the sheet opens at full height rather than at
 * its peek height.
 */
package app.dialog.sheet;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.lannevik.dssl.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShowSheetListener implements DialogInterface.OnShowListener {
    public ShowSheetListener(AlertSheet dialog) {
    }

    public void onShow(DialogInterface dialogInterface) {
        // Because of this cast, the listener may only be attached to a BottomSheetDialog.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface)
                .findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.drawable.bg_bottomsheet);
            BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
