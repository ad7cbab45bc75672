/*
 * Shows each ResolveInfo in a list as its icon and label, both loaded through the package manager
 * each time a row is bound. Every row view shares one click listener and carries its own holder as
 * its tag, so that listener can map a tapped view back to a list position.
 */
package app.network.sheet

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R
import com.lannevik.uikit.widget.AppTextView

class ShareAppAdapter(private val context: Context, resInfo: List<ResolveInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val resolveInfos: List<ResolveInfo> = resInfo
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var itemClickListener: View.OnClickListener? = null

    override fun getItemCount(): Int {
        return resolveInfos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.iconView.setImageDrawable(resolveInfos[position].loadIcon(context.packageManager))
        viewHolder.labelView.text = resolveInfos[position].loadLabel(context.packageManager)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.share_app_item, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView = itemView.findViewById(R.id.icon)
        var labelView: AppTextView = itemView.findViewById(R.id.label)

        init {
            // The listener is read once, when the holder is created, so it must be assigned before
            // the list lays out rows; holders made before that keep a null listener.
            itemView.setOnClickListener(itemClickListener)
            itemView.tag = this
        }
    }
}
