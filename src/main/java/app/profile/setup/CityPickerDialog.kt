/*
 * Builds a bottom-sheet city picker. The cities are split by popular_city into two groups, and
 * each group is sorted by name and given to CityListAdapter along with the full sorted list.
 * Typing in the search field drives the adapter's filter and hides the header row while a query is
 * present. The adapter's empty-state callbacks toggle a "not found" label. Tapping a city
 * dismisses the sheet and reports the city to the caller's listener. The method returns null when
 * the activity is already destroyed or finishing.
 */
package app.profile.setup

import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.sheet.AlertSheet
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.uikit.widget.AppEditText
import com.lannevik.uikit.widget.AppTextView
import kotlin.math.roundToInt

class CityPickerDialog {

    interface CitySelectListener {
        fun onCitySelected(city: City)
    }

    fun createDialog(
        activity: Activity,
        allCities: List<City>,
        OnSelectCityListener: CitySelectListener,
        onDismissListener: DialogInterface.OnDismissListener
    ): AlertSheet? {
        // Declared up front so the click and dismiss lambdas can reach the sheet, which is only
        // assigned near the end.
        var dialog: AlertSheet? = null

        val container = lazy {
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_city_dialog, null)
        }

        val popularCities = arrayListOf<City>()
        val remainingCities = arrayListOf<City>()

        // Popular cities get their own section; the rest go to the remaining list
        allCities.forEach { city ->
            when (city.popular_city) {
                true -> popularCities
                false -> remainingCities
            }.add(city)
        }

        val root = container.value.findViewById<ConstraintLayout>(R.id.root)
        val listView = container.value.findViewById<RecyclerView>(R.id.all_cities_list)
        val searchView = container.value.findViewById<AppEditText>(R.id.search_view)
        val cityNotFound = container.value.findViewById<AppTextView>(R.id.cityNotFound)

        // Pins the sheet to 85% of the screen height. For a 2000-pixel-high display, both
        // minHeight and maxHeight become 1700.
        activity.resources.displayMetrics.apply {
            root.minHeight = this.heightPixels
                .times(.85)
                .roundToInt()

            root.maxHeight = this.heightPixels
                .times(.85)
                .roundToInt()
        }

        val adapter = CityListAdapter(
            popularCities.sortedBy { it.name },
            remainingCities.sortedBy { it.name },
            allCities.sortedBy { it.name }
        ).apply {
            listener = object :
                CityListAdapter.OnCityClickListener {
                override fun onCityClick(city: City) {
                    // Taps are ignored unless the sheet is showing and the activity is still
                    // alive, so the listener never runs against a dead activity.
                    if (dialog?.isShowing == true) {
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            dialog?.dismiss()
                            OnSelectCityListener.onCitySelected(city)
                        }
                    }
                }
            }

            emptyStateListener = object :
                CityListAdapter.EmptyStateListener {
                override fun onEmptyResult() {
                    cityNotFound.visibility = View.VISIBLE
                }

                override fun onResultsFound() {
                    cityNotFound.visibility = View.GONE
                }
            }
        }

        listView.apply {
            layoutManager = LinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )

            this.adapter = adapter
        }

        searchView.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The adapter's filter narrows the list, and its empty-state listener then shows
                // or hides cityNotFound.
                adapter.filter.filter(s)
                // The header row is hidden while a search query is present
                when {
                    s!!.isNotEmpty() -> {
                        // On the first typed character the list jumps to position 1, just past the
                        // header at position 0. Item 0 is then refreshed so the header picks up
                        // its new visibility.
                        if (s.length == 1) listView.scrollToPosition(1)
                        adapter.headerVisibility = View.GONE
                        adapter.notifyItemChanged(0)
                    }
                    else -> {
                        // Clearing the query brings the header back, again by refreshing only item
                        // 0.
                        adapter.headerVisibility = View.VISIBLE
                        adapter.notifyItemChanged(0)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // The sheet is built only for a live activity; otherwise dialog stays null and so does the
        // return value.
        if (!activity.isDestroyed && !activity.isFinishing) {
            dialog = AlertSheet.Builder(activity)
                .apply { customView = container.value }
                .create()
        }

        // The caller's dismiss listener receives the sheet itself as its DialogInterface.
        dialog?.setOnDismissListener {
            onDismissListener.onDismiss(dialog)
        }

        return dialog
    }
}
