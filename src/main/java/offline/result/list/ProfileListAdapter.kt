/*
 * Shows result-key profiles as a radio-button list and greys out and disables the used ones. The
 * selection lives in selectedPosition, which onBindViewHolder reads to check the matching row. The
 * click listeners attached in each ProfileViewHolder receive the adapter, the holder and the
 * ProfileClickListener.
 */
package offline.result.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R
import com.lannevik.dssl.offline_to_online.model.ResultKey
import kotlinx.android.synthetic.main.item_profile_list.view.*

class ProfileListAdapter(@JvmField val profiles: List<ResultKey>, private val listener: ProfileClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Holds the chosen ResultKey for callers, but binding uses only selectedPosition.
    @JvmField var selectedProfile: ResultKey? = null
    // A value of -1 means no row is selected, so binding checks no radio button.
    @JvmField var selectedPosition = -1

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        val profileViewHolder = holder as ProfileViewHolder
        val profile = profiles.get(position)
        profileViewHolder.itemView.tv_profile_name.text = profile.name
        profileViewHolder.itemView.tv_result_key.text = profile.resultKey

        // The colour #66444444 is the normal text colour at alpha 0x66, about 40%, which marks
        // used profiles.
        if(profile.isUsed){
            profileViewHolder.itemView.rb_profile_name.isEnabled = false
            profileViewHolder.itemView.tv_profile_name.setTextColor(Color.parseColor("#66444444"))
            profileViewHolder.itemView.tv_result_key.setTextColor(Color.parseColor("#66444444"))
            profileViewHolder.itemView.rb_profile_name.setButtonDrawable(R.drawable.radio_disabled_state)
        } else {
            profileViewHolder.itemView.rb_profile_name.isEnabled = true
            profileViewHolder.itemView.tv_profile_name.setTextColor(Color.parseColor("#444444"))
            profileViewHolder.itemView.tv_result_key.setTextColor(Color.parseColor("#444444"))
            profileViewHolder.itemView.rb_profile_name.setButtonDrawable(R.drawable.abc_btn_radio_material)
        }


        // Only enabled buttons get unchecked, so a used row that is not selected keeps whatever
        // checked state its recycled view had.
        if (selectedPosition == position){
            profileViewHolder.itemView.rb_profile_name.isChecked = true
        }
        else if(profileViewHolder.itemView.rb_profile_name.isEnabled){
            profileViewHolder.itemView.rb_profile_name.isChecked = false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_list, parent, false)
        return ProfileViewHolder(view, listener)
    }

    // The listeners are attached once per created holder and reused across every rebind.
    inner class ProfileViewHolder(itemView: View, onItemClickListener: ProfileClickListener) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener(ResultRadioClickListener(this@ProfileListAdapter,this, itemView,onItemClickListener))
            itemView.rb_profile_name.setOnClickListener(ResultItemClickListener(this@ProfileListAdapter,this,onItemClickListener))

        }


    }

    interface ProfileClickListener {
        fun onProfileSelected(position: Int, profile: ResultKey)
        fun ClickOnDisabled(view: View)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    // This only stores the index, so callers must notify the adapter before rows rebind.
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

}
