/*
 * Shows analytics cards in a RecyclerView. Each item inflates the card layout and fills its title
 * and its description, which is parsed as HTML. New cards arrive through addCard, which skips
 * duplicates, puts round2 cards first and redraws the list.
 */
package app.home.listeners

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R

class AnalyticsCardAdapter(
    @JvmField val cardsList: ArrayList<AnalyticsCard>,
    val copyCodeClicked: (AnalyticsCard) -> Unit,
    @JvmField val buttonClicked: (AnalyticsCard) -> Unit
) : RecyclerView.Adapter<AnalyticsCardAdapter.CardViewHolder>() {

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_analytics_card, parent, false)
        return CardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val model = cardsList[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.byjustitle).text = model.title
        itemView.findViewById<TextView>(R.id.view_result_desc).text = HtmlCompat.fromHtml(model.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // A new listener object is set on every bind, which replaces the one a recycled view
        // carried.
        itemView.findViewById<AppCompatButton>(R.id.view_result_btn)
            .setOnClickListener(CardClickListener(holder,this))
        // Cards are narrowed only when there are several, to the screen width minus five 12dp
        // steps. For example, a 1080px screen at density 3 gives 1080 - 5*36 = 900px.
        if (cardsList.size > 1) {
            val width = (Resources.getSystem().displayMetrics.widthPixels -
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem()
                        .displayMetrics).toInt() * 5)
            itemView.findViewById<ConstraintLayout>(R.id.analytics_card_parent_layout).layoutParams.width =
                width
        }
    }

    override fun getItemCount() = cardsList.size

    /**
     * Data class equality means a card whose fields all match a listed card is ignored. Round2
     * cards go to the front and others to the end, so the whole list is redrawn because the
     * insertion index varies.
     */
    fun addCard(analyticsCard: AnalyticsCard) {
        if (!cardsList.contains(analyticsCard)) {
            if (analyticsCard.eventFamily == "round2") {
                cardsList.add(0, analyticsCard)
            } else {
                cardsList.add(analyticsCard)
            }
            notifyDataSetChanged()
        }
    }

}
