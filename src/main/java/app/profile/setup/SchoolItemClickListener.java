/*
 * Forwards a tap on a school row to the adapter's listener, passing the school at this row's
 * position. The position is used as the list index unchanged, so row 0 gives schools.get(0). With
 * no listener set, the tap is ignored.
 */
package app.profile.setup;

import android.view.View;

public final class SchoolItemClickListener implements View.OnClickListener {

    public final SchoolListAdapter owner;
    public final int position;

    public SchoolItemClickListener(final SchoolListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SchoolListAdapter owner = this.owner;
        int position = this.position;

        SchoolListAdapter.OnSchoolClickListener listener = owner.listener;
        if (listener != null) {
            listener.onSchoolClick(owner.schools.get(position));
        }
    }
}
