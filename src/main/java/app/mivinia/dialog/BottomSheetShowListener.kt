/*
 * Makes a bottom sheet dialog's sheet container transparent once the dialog is shown, so the
 * inflated layout supplies the visible background.
 */
package app.mivinia.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.lannevik.dssl.R

internal class BottomSheetShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The non-null cast throws if the dialog has no design_bottom_sheet view, so this listener
        // only suits material bottom sheet dialogs.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }
}
