/*
 * Supplies country-code rows to a spinner-style view from its own countries list, which holds a
 * single India entry after construction. getCount and getItem read that list instead of the
 * ArrayAdapter's internal storage, so an entry appears only if it is added to countries. The
 * closed view shows only the ISD code with no padding. The drop-down rows show the display text
 * with padding and a color that marks the selected entry. Both views inflate the same layout and
 * keep a holder in the view's tag for reuse.
 */
package app.login.adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import app.login.model.CountryModel
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppTextView

class CountryCodeAdapter(context: Context) : ArrayAdapter<CountryModel>(context, R.layout.dssl_layout_country_code_dropdown) {

    private var inflater: android.view.LayoutInflater = android.view.LayoutInflater.from(context)
    /**
     * Backing list for getCount, getItem and both views; CountrySelectListener also reads it
     * directly by spinner position.
     */
    val countries: MutableList<CountryModel> = mutableListOf()

    init {
        countries.add(CountryModel("India", "+91", "Ind(+91)", true))
    }

    override fun getCount(): Int {
        return countries.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
        val result: DropDownViewHolder
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.dssl_layout_country_code_dropdown, parent, false)
            result = DropDownViewHolder(view)
            view.tag = result
        } else {
            // A recycled drop-down view is assumed to carry a DropDownViewHolder in its tag, set
            // when it was first inflated above.
            result = convertView.tag as DropDownViewHolder
            view = convertView
        }

        // Set padding
        val paddingInPixels = view.resources.getDimensionPixelOffset(R.dimen.margin_small)
        result.label.setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels)

        val countryObject = countries[position]
        result.label.text = countryObject.display

        // Rows with isSelected true, such as the initial India entry, get the dark primary color;
        // all others get light grey.
        result.label.setTextColor(context.resources.getColor(if (countryObject.isSelected) R.color.colorPrimaryDark else R.color.text_light_grey))

        return view
    }

    override fun getItem(position: Int): CountryModel {
        return countries[position]
    }

    override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
        val result: ViewHolder
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.dssl_layout_country_code_dropdown, parent, false)
            result = ViewHolder(view)
            view.tag = result
        } else {
            result = convertView.tag as ViewHolder
            view = convertView
        }

        // Remove padding
        result.label.setPadding(0, 0, 0, 0)

        val countryObject = countries[position]
        // The closed view shows only the ISD code, e.g. "+91", while the open list shows the
        // display text "Ind(+91)".
        result.label.text = countryObject.countryIsd

        return view
    }

    class ViewHolder(val rootView: View) {
        var label: TextView = rootView.findViewById(R.id.drop_down_text_view)
    }

    class DropDownViewHolder(val rootView: View) {
        var label: AppTextView = rootView.findViewById(R.id.drop_down_text_view)
    }
}
