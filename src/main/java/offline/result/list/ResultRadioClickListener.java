/*
 * Handles a click inside a profile list row and, like the row tap handler, selects the ResultKey
 * at the holder's current adapter position only when it is not used. Before selecting, it enables
 * the rb_profile_name radio button found in the captured item view. It then stores
 * selectedProfile, reports it to the ProfileClickListener, stores selectedPosition and refreshes
 * all rows. A used profile instead sends the clicked view to ClickOnDisabled and leaves the
 * selection as it was.
 */
package offline.result.list;

import android.view.View;
import android.widget.RadioButton;

import com.lannevik.dssl.R;
import com.lannevik.dssl.offline_to_online.model.ResultKey;

import kotlin.jvm.internal.Intrinsics;

public final class ResultRadioClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListAdapter.ProfileViewHolder holder;
    /**
     * Kept apart from the click's own view argument: the radio button is looked up in this row
     * view, while ClickOnDisabled gets the clicked view.
     */
    public final View itemView;
    public final ProfileListAdapter.ProfileClickListener listener;

    public ResultRadioClickListener(ProfileListAdapter profileListAdapter, ProfileListAdapter.ProfileViewHolder profileViewHolder, View view, ProfileListAdapter.ProfileClickListener profileClickListener) {
        this.adapter = profileListAdapter;
        this.holder = profileViewHolder;
        this.itemView = view;
        this.listener = profileClickListener;
    }

    @Override
    public final void onClick(View view) {
        ProfileListAdapter.ProfileViewHolder profileViewHolder = this.holder;
        View view2 = this.itemView;
        ProfileListAdapter.ProfileClickListener profileClickListener = this.listener;
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(profileViewHolder, "this$1");
        Intrinsics.checkNotNullParameter(view2, "$itemView");
        Intrinsics.checkNotNullParameter(profileClickListener, "$onItemClickListener");
        // The holder must still be bound, since a -1 adapter position would make profiles.get
        // throw.
        if (!this.adapter.profiles.get(profileViewHolder.getAdapterPosition()).isUsed()) {
            ((RadioButton) view2.findViewById(R.id.rb_profile_name)).setEnabled(true);
            this.adapter.selectedProfile = this.adapter.profiles.get(profileViewHolder.getAdapterPosition());
            int position = profileViewHolder.getAdapterPosition();
            ResultKey data = this.adapter.selectedProfile;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedProfile");
                throw null;
            }
            profileClickListener.onProfileSelected(position, data);
            // Updated after the callback, so the callback sees the earlier selectedPosition.
            this.adapter.selectedPosition = profileViewHolder.getAdapterPosition();
            // notifies the adapter's observers that the data changed
            this.adapter.notifyDataSetChanged();
        } else {
            Intrinsics.checkNotNullExpressionValue(view, (String) "it");
            profileClickListener.ClickOnDisabled(view);
        }
    }
}
