/*
 * Shows the given cities as a fixed list, one inflated row per city, with the city's name in each
 * row. A tap on a row hands that city to listener. The last row hides its divider.
 */
package app.profile.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.uikit.widget.AppTextView

class PopularCitiesAdapter(private val cities: List<City>) : RecyclerView.Adapter<PopularCitiesAdapter.CityViewHolder>() {

    /**
     * While this is null, taps do nothing. The click lambda reads it at tap time, so it can be set
     * after rows are bound.
     */
    var listener: OnCityClickListener? = null

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.cityNameView.text = cities[position].name
        holder.itemView.setOnClickListener {
            listener?.onCityClick(cities[position])
        }
        // Both branches are needed because a recycled row keeps its old visibility. With 3 cities,
        // only position 2 hides its divider.
        if (position == itemCount - 1) holder.dividerView.visibility = View.INVISIBLE
        else holder.dividerView.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cityListItemView = inflater.inflate(R.layout.layout_city_list_item, parent, false)
        return CityViewHolder(cityListItemView)
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    inner class CityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cityNameView: TextView = view.findViewById<AppTextView>(R.id.cityName)
        val dividerView: View = view.findViewById(R.id.view_divider)
    }

    interface OnCityClickListener {
        fun onCityClick(city: City)
    }

}
