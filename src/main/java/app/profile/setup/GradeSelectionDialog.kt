/*
 * Builds an AlertSheet holding a grid of grades and reports the tapped grade through
 * GradeSelectedCallback. The tapped grade's title is saved under "selected_grade_name" in
 * DsslPreferences. A later call with non-blank text reads that name back and passes it to
 * GradeAdapter as the current selection. The tapped cell is restyled before the callback runs and
 * the sheet is dismissed.
 */
package app.profile.setup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import app.dialog.sheet.AlertSheet
import app.alvelio.grade.Grade
import app.prefs.DsslPreferences
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppTextView

class GradeSelectionDialog(context: Context, subjectSelectedCallback: GradeSelectedCallback) {

    private var context: Context?
    private var callback: GradeSelectedCallback?

    private val preferences = DsslPreferences(context)
    /**
     * Stays empty until a call passes non-blank text. After that it keeps the last value read,
     * across calls on the same instance.
     */
    private var selectedGrade = ""

    init {
        this.context = context
        this.callback = subjectSelectedCallback
    }

    fun showGradeDialog(gradeList: List<Grade>, text: String) {
        var dialog: AlertSheet? = null
        val layout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_grade_selection, null, false)

        val gradesListView = layout.findViewById<GridView>(R.id.analytics_subjects_list_layout)
        val dismissDialogBtn = layout.findViewById<ImageView>(R.id.close_dialog)

        // dialog is captured by reference and is null until the builder creates it below.
        dismissDialogBtn.setOnClickListener { dialog?.dismiss() }

        if (text.isNotBlank()) {
            selectedGrade =
                preferences.getString("selected_grade_name", "") ?: ""
        }
        val subjectsAdapter = GradeAdapter(context!!, gradeList, selectedGrade)
        gradesListView.adapter = subjectsAdapter

        gradesListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                preferences.putString(
                    "selected_grade_name",
                    gradeList[position].gradeTitle
                )
                // The background and text colour change on the tapped cell only.
                view.findViewById<AppTextView>(R.id.class_text)
                    .setBackgroundResource(R.drawable.shape_rect_primary_rounded)
                view.findViewById<AppTextView>(R.id.class_text).setTextColor(Color.WHITE)
                callback?.onGradeSelected(gradeList[position])
                dialog?.dismiss()
            }

        // context must be an Activity here, or the cast throws ClassCastException.
        val dialogBuilder = AlertSheet.Builder(context as Activity)
        dialogBuilder.customView = layout
        dialog = dialogBuilder.create()
    }

}
