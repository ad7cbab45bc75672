/*
 * Supplies schools to a dropdown and filters them as the user types. allItems is a copy of the
 * starting list and stays fixed, while items holds what is currently shown and is replaced by each
 * filter pass. getItem and getCount read items, so the dropdown shows only the current matches.
 */
package app.profile.setup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.School

class SchoolDropdownAdapter(context: Context, items: List<School>) :
        ArrayAdapter<School>(context, R.layout.name_dropdown_item, items) {

    var items: List<School> = items

    /**
     * Copied so that replacing items never changes the set that searches run against.
     */
    private val allItems: List<School> = ArrayList(items)

    override fun getItem(position: Int): School {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change whenever the filter changes items.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused, and a new one is inflated only when none is given.
        var view = convertView
        try {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.name_dropdown_item, parent, false)
            }
            val school = items[position]
            val nameLabel = view!!.findViewById(R.id.name) as TextView
            nameLabel.text = school.name
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return view!!
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter: Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any): CharSequence? {
            return (resultValue as School).name
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // An empty constraint gives every school. Otherwise a school matches if its lowercased
            // name starts with the text, or if its aliases joined by spaces contain it anywhere.
            // "west" matches a school named "Westfield" and one with alias "North West".
            val newList = if (constraint.isNullOrEmpty()) {
                allItems
            } else {
                val newList = ArrayList<School>()
                for (school in allItems) {
                    if (school.name.toLowerCase().startsWith(constraint.toString().toLowerCase()) == true || school.aliases.joinToString(" ").toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newList.add(school)
                    }
                }
                newList
            }
            results.values = newList
            results.count = newList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // No matches show an empty list, unlike the city filter, which falls back to all
            // cities.
            this@SchoolDropdownAdapter.items = if (filterResults.count > 0) {
                filterResults.values as ArrayList<School>
            } else {
                ArrayList()
            }
            notifyDataSetChanged()
        }
    }

}
