/*
 * Supplies grade rows to a list widget. getView inflates item_grade or reuses a recycled row,
 * writes the grade title, and styles the row by comparing that title with selectedGrade. Recycled
 * rows keep their old styling, so both branches set the background and the text colour.
 */
package app.profile.setup

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.alvelio.grade.Grade
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppTextView

/**
 * The grade picker's cells: each grade's title, the one named selectedGrade highlighted.
 */
class GradeAdapter(
    private val context: Context,
    private val gradeList: List<Grade>,
    private val selectedGrade: String
) : BaseAdapter() {

    override fun getCount(): Int = gradeList.size

    override fun getItem(position: Int): Grade = gradeList[position]

    /**
     * The id comes from the grade field converted with toLong, not from the position, so two
     * grades with equal values share an id.
     */
    override fun getItemId(position: Int): Long = gradeList[position].grade.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when given, and its look is reset below for the new grade.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_grade, parent, false)
        val classText = view.findViewById<AppTextView>(R.id.class_text)
        val grade = gradeList[position]
        classText.text = grade.gradeTitle
        // Matching is by title text, so selectedGrade must hold a gradeTitle. A value that matches
        // no title highlights no row.
        if (grade.gradeTitle == selectedGrade) {
            classText.setBackgroundResource(R.drawable.shape_rect_primary_rounded)
            classText.setTextColor(Color.WHITE)
        } else {
            classText.background = null
            classText.setTextColor(Color.BLACK)
        }
        return view
    }
}
