/*
 * Handles a tap on a row of the profile list adapter. It looks up the ResultKey at the holder's
 * current adapter position. If that profile is not used, it sets it as the adapter's
 * selectedProfile, reports position and profile to the ProfileClickListener, stores the position
 * as selectedPosition and refreshes every row. Otherwise it passes the tapped view to
 * ClickOnDisabled.
 */
package offline.result.list;

import android.view.View;

import com.lannevik.dssl.offline_to_online.model.ResultKey;

import kotlin.jvm.internal.Intrinsics;

public final class ResultItemClickListener implements View.OnClickListener {
    public final ProfileListAdapter adapter;
    public final ProfileListAdapter.ProfileViewHolder holder;
    public final ProfileListAdapter.ProfileClickListener listener;

    public ResultItemClickListener(ProfileListAdapter profileListAdapter, ProfileListAdapter.ProfileViewHolder profileViewHolder, ProfileListAdapter.ProfileClickListener profileClickListener) {
        this.adapter = profileListAdapter;
        this.holder = profileViewHolder;
        this.listener = profileClickListener;
    }

    @Override
    public final void onClick(View view) {
        ProfileListAdapter.ProfileViewHolder profileViewHolder = this.holder;
        ProfileListAdapter.ProfileClickListener profileClickListener = this.listener;
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(profileViewHolder, "this$1");
        Intrinsics.checkNotNullParameter(profileClickListener, "$onItemClickListener");
        // getAdapterPosition is read again at each step, so the holder must still be bound; a -1
        // position would make profiles.get throw.
        if (!this.adapter.profiles.get(profileViewHolder.getAdapterPosition()).isUsed()) {
            this.adapter.selectedProfile = this.adapter.profiles.get(profileViewHolder.getAdapterPosition());
            int position = profileViewHolder.getAdapterPosition();
            ResultKey data = this.adapter.selectedProfile;
            // This check throws Kotlin's uninitialized-property exception only if the profiles
            // list held a null entry.
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedProfile");
                throw null;
            }
            profileClickListener.onProfileSelected(position, data);
            // selectedPosition changes after the callback, so the callback still sees the earlier
            // selectedPosition on the adapter.
            this.adapter.selectedPosition = profileViewHolder.getAdapterPosition();
            // notifies the adapter's observers that the data changed
            this.adapter.notifyDataSetChanged();
        } else {
            // For a used profile the tapped view goes to ClickOnDisabled and the selection state
            // stays unchanged.
            Intrinsics.checkNotNullExpressionValue(view, (String) "it");
            profileClickListener.ClickOnDisabled(view);
        }
    }
}
