/*
 * Handles a tap on a share row: it marks the dialog as clicked, finds the tapped ResolveInfo
 * through the row's tag and adapter position, and records its package on the dialog. It then
 * starts a send intent aimed at that exact activity, with the Builder's title, text, MIME type and
 * optional image. Last, it sends a stats event built from the Builder's event fields plus the
 * app's label.
 */
package app.network.sheet

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.View
import app.stats.StatsEvent
import com.lannevik.dssl.R

class ShareClickListener(
    private val dialog: ShareBottomSheetDialog,
    private val shareList: List<ResolveInfo>,
    private val builder: ShareBottomSheetDialog.Builder,
    private val shareText: String,
    private val context: Context)
    : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.clicked = true
        val viewHolder = v.tag as ShareAppAdapter.ViewHolder
        val resolveInfo = shareList[viewHolder.adapterPosition]
        val activity = resolveInfo.activityInfo
        val componentName = ComponentName(activity.applicationInfo.packageName, activity.name)
        dialog.selectedPackage = componentName.packageName

        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_SUBJECT, builder.title)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        intent.type = builder.mimeType
        if (builder.imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, builder.imageUri)
            // Lets the chosen app read the image URI without holding its own permission for it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.component = componentName
        context.startActivity(Intent.createChooser(intent,
            context.getString(R.string.share_dialog_title)))

        val event = StatsEvent.Builder(builder.eventId, builder.priority)
                .setKingdom("act_dssl")
                .setPhylum(builder.eventAction)
                .setCounter(builder.eventName)
                .withTribe(builder.eventValue)
                .withFamily(activity.loadLabel(context.packageManager).toString())
                .withGenus(builder.eventExtra)
        event.build().send()
    }
}
