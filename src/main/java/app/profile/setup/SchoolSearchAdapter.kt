/*
 * Feeds a school autocomplete dropdown from a fixed source list. The filter matches the typed text
 * against each school's schoolUid on Filter's worker thread, then publishResults copies the
 * matches into filteredSchools on the UI thread and refreshes the view. getCount, getItem and
 * getView read only filteredSchools, so the source list is never shown directly and nothing
 * appears until a filter has run.
 */
package app.profile.setup

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.School
import java.util.Locale

class SchoolSearchAdapter internal constructor(context: Context, private val schools: MutableList<School>)
    : ArrayAdapter<School>(context, android.R.layout.select_dialog_item, schools) {

    /**
     * Starts empty and is changed only by publishResults.
     */
    private val filteredSchools = mutableListOf<School>()

    private val schoolFilter: Filter = object : Filter() {
            // The text placed in the input when a row is picked comes from the School's
            // component2, while rows display schoolUid.
            override fun convertResultToString(resultValue: Any): CharSequence? {
                val school = resultValue as School
                return school.component2()
            }

            // Both sides are lowercased before a substring test, e.g. query "ab" keeps uid "XAB1"
            // because "xab1" contains "ab".
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint?.toString()?.toLowerCase(Locale.getDefault());
                val filterResults = FilterResults()
                val filteredSchools : List<School> = when {
                    // A null or empty query returns the whole source list, while schools with a
                    // null schoolUid never match a non-empty query.
                    query.isNullOrEmpty() -> schools
                    else -> schools.filter {
                        it.schoolUid?.toLowerCase(Locale.getDefault())?.contains(query) ?: false
                    }
                }

                filterResults.values = filteredSchools

                return filterResults
            }

            @Synchronized
            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
                // Replacing the contents, not the reference, keeps getCount and getItem consistent
                // with the list notifyDataSetChanged reports.
                filteredSchools.clear()
                filteredSchools.addAll(results.values as List<School>)
                notifyDataSetChanged()
            }
        }

    override fun getCount(): Int {
        return filteredSchools.size
    }

    override fun getItem(position: Int): School? {
        return filteredSchools[position]
    }

    /**
     * Ids are just positions, so they shift whenever the filtered list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when given, otherwise inflates the same dialog item layout passed to the
     * superclass; any exception is printed and the view is still returned.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: View? = convertView
        try {
            if (v == null) {
                val vi = LayoutInflater.from(context)
                v = vi.inflate(android.R.layout.select_dialog_item, parent, false)
            }
            val item: TextView = v!!.findViewById(android.R.id.text1)
            val school: School? = filteredSchools[position]
            item.text = school?.schoolUid
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            item.setTextColor(ContextCompat.getColor(context, R.color.text_light_grey))
            // The typeface is fetched through FontCache each time a row is bound.
            item.typeface = FontCache.loadTypeface(context, "fonts/GothamSSm-Book.otf")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return v!!
    }

    override fun getFilter(): Filter {
        return schoolFilter
    }
}
