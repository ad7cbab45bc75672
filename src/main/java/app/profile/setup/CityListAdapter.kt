/*
 * Shows cities in a RecyclerView, with a popular-cities header at position 0 and one row per entry
 * of cities after it. The filter searches allCities, replaces cities with the result and rebinds,
 * then tells emptyStateListener whether anything remains. Clicks in the nested popular list are
 * passed on to listener. City rows get a CityItemClickListener built with their adapter position.
 * headerVisibility is read only while the header is bound, so a change appears after the next
 * rebind.
 */
package app.profile.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.uikit.widget.AppTextView

/**
 * popularCities feeds the header, cities is the list on screen and is replaced by each filter
 * pass, and allCities is the fixed set every search runs against.
 */
class CityListAdapter(private var popularCities: List<City>, @JvmField var cities: List<City>, private val allCities: List<City>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    @JvmField var listener: OnCityClickListener? = null
    var emptyStateListener: EmptyStateListener? = null

    private val itemType = 1
    var headerVisibility = View.VISIBLE


    override fun getItemCount(): Int {
        // The extra row is the header, so an empty cities list still gives a count of 1 and the
        // header stays visible.
        return cities.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and itemType (1) is every city row; onCreateViewHolder depends
        // on these same two values.
        return when (position) {
            0 -> 0
            else -> itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {

            itemType -> {
                val cityHolder = holder as CityViewHolder
                // Positions are shifted by one for the header, e.g. position 3 shows cities[2].
                cityHolder.cityNameView.text = cities[position - 1].name
                // The section title appears only above the first city row.
                cityHolder.headerTitleView.visibility = if (position == 1) View.VISIBLE else View.GONE
                cityHolder.itemView.setOnClickListener(CityItemClickListener(this, position))
            }
            else -> {
                holder as PopularCitiesViewHolder

                if (headerVisibility == View.VISIBLE) {

                    holder.popularCitiesTitle.visibility = headerVisibility
                    holder.popularCitiesList.visibility = headerVisibility

                    // A new nested adapter and layout manager are created on every header bind, so
                    // each notifyDataSetChanged rebuilds the popular list too.
                    val cityListAdapter = PopularCitiesAdapter(popularCities)
                    holder.popularCitiesList.layoutManager = LinearLayoutManager(holder.itemView.context)
                    holder.popularCitiesList.adapter = cityListAdapter

                    cityListAdapter.listener = object : PopularCitiesAdapter.OnCityClickListener {
                        override fun onCityClick(city: City) {
                            // listener is read when the click happens, so a listener set after
                            // binding still receives it.
                            listener?.onCityClick(city)
                        }
                    }
                } else {
                    holder.popularCitiesTitle.visibility = headerVisibility
                    holder.popularCitiesList.visibility = headerVisibility
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val popularCitiesHeaderView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_popular_city_header, parent, false)
            PopularCitiesViewHolder(popularCitiesHeaderView)
        } else {
            val cityView: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_city_list_item, parent, false)
            CityViewHolder(cityView)
        }
    }

    override fun getFilter(): Filter {
        return cityFilter
    }

    private val cityFilter: Filter = object : Filter() {

        override fun convertResultToString(resultValue: Any): CharSequence? {
            val city = resultValue as City
            // Uses the City's second component as the text for a chosen result.
            return city.component2()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString();
            val filterResults = FilterResults()
            // An empty or null query gives every city. Otherwise a city matches if its lowercased
            // name contains the query anywhere, or if its aliases joined by spaces start with it.
            // With aliases ["Big Apple", "NYC"] the joined text is "big apple nyc", so "big"
            // matches through the aliases but "nyc" does not.
            val filteredCities : List<City> = when {
                query.isNullOrEmpty() -> allCities
                else -> allCities.filter {
                    val cityName = it.name.toLowerCase()
                    val cityAliases = it.aliases.joinToString(" ").toLowerCase()
                    val reqQuery = query.toLowerCase()
                    cityName.contains(reqQuery) || cityAliases.startsWith(reqQuery)
                }
            }

            filterResults.values = filteredCities
            filterResults.count = allCities.size

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // A zero count shows the full list instead of an empty one.
            cities = if (results.count > 0) {
                results.values as ArrayList<City>
            } else {
                allCities
            }
            // The empty-state callback runs after cities is replaced but before the rows are
            // redrawn.
            if (cities.isNotEmpty()) {
                emptyStateListener?.onResultsFound()
            } else {
                emptyStateListener?.onEmptyResult()
            }
            notifyDataSetChanged()
        }
    }

    inner class PopularCitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val popularCitiesTitle: TextView = itemView.findViewById(R.id.popular_cities) as AppTextView

        val popularCitiesList: RecyclerView = itemView.findViewById(R.id.popular_cities_list)
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityNameView: TextView = itemView.findViewById(R.id.cityName) as AppTextView
        val headerTitleView: TextView = itemView.findViewById(R.id.header_title) as AppTextView
    }

    /**
     * Receives a city picked in the nested popular list.
     */
    interface OnCityClickListener {
        fun onCityClick(city: City)
    }

    interface EmptyStateListener {
        fun onEmptyResult()
        fun onResultsFound()
    }
}
