/*
 * Forwards a card click to the adapter's callback, passing the card data at the holder's current
 * adapter position.
 */
package app.home.listeners;

import android.view.View;

public final class CardClickListener implements View.OnClickListener {

    public final AnalyticsCardAdapter.CardViewHolder holder;
    public final AnalyticsCardAdapter adapter;

    public CardClickListener(AnalyticsCardAdapter.CardViewHolder holder, AnalyticsCardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // -1 means the holder is no longer bound to a position, such as during removal, so the
        // click is dropped rather than looking up an invalid index.
        if (holder.getAdapterPosition() != -1) {
            adapter.buttonClicked.invoke(adapter.cardsList.get(holder.getAdapterPosition()));
        }
    }

}
