package app.profile.setup;

import android.view.View;

public final class CityItemClickListener implements View.OnClickListener {

    public final CityListAdapter owner;
    public final int position;

    public CityItemClickListener(final CityListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The position is fixed when the listener is created and must be at least 1. Position 0 would
     * read index -1.
     */
    @Override
    public final void onClick(View v) {
        CityListAdapter owner = this.owner;
        int position = this.position;

        CityListAdapter.OnCityClickListener listener = owner.listener;
        // Clicks are ignored while the adapter has no listener.
        if (listener != null) {
            // the adapter's first row is not a city, so positions are shifted by one
            listener.onCityClick(owner.cities.get(position - 1));
        }
    }
}
