/*
 * Builds and shows a bottom sheet of apps that accept a plain-text send, laid out three per row.
 * build() queries the matching activities, gives some known packages a preferredOrder, sorts the
 * list, drops a fixed set of packages and hands the rest to ShareAppAdapter. A ShareClickListener
 * carries the Builder's text, title, image and event fields to the tapped row. The dialog keeps
 * the chosen package and whether any row was tapped, which logPushDown reads.
 */
package app.network.sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Collections

class ShareBottomSheetDialog(context: Context) : BottomSheetDialog(context, 0) {
    /**
     * Empty until a share target is tapped; ShareClickListener then stores that app's package name
     * here.
     */
    @JvmField var selectedPackage: String = ""

    /**
     * Set to true by ShareClickListener on any tap.
     */
    var clicked: Boolean = false

    /**
     * Sends the event only while clicked is still false, that is, before any share target was
     * tapped.
     */
    fun logPushDown() {
        if (!clicked) {
            val event = StatsEvent.Builder(1620510, StatsPriority.LOW)
            event.setKingdom("act_dssl")
                    .setPhylum("click")
                    .setCounter("push_down_share_screen")
            event.build().send()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    class Builder(private val activity: Activity) {
        @JvmField var title: String? = null
        @JvmField var firstLine: String? = null
        @JvmField var secondLine: String? = null
        @JvmField var mimeType: String = "text/plain"
        @JvmField var imageUri: Uri? = null

        /**
         * Together with priority, eventAction, eventName, eventValue and eventExtra, this is read
         * by ShareClickListener to build the event sent after a tap.
         */
        @JvmField var eventId: Long = 0
        @JvmField var priority: StatsPriority = StatsPriority.LOW
        @JvmField var eventAction: String? = null
        @JvmField var eventName: String? = null
        @JvmField var eventValue: String? = null
        @JvmField var eventExtra: String? = null

        fun setEventName(counter: String): Builder {
            this.eventName = counter
            return this
        }

        fun setEventAction(phylum: String): Builder {
            this.eventAction = phylum
            return this
        }

        fun setPriority(priority: StatsPriority) : Builder {
            this.priority = priority
            return this
        }

        /**
         * Always returns the dialog, but shows it only while the activity is neither destroyed nor
         * finishing.
         */
        fun build(): ShareBottomSheetDialog {
            val dialog = ShareBottomSheetDialog(activity)

            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.share_app, null, false)
            view?.let {
                val title = it.findViewById<TextView>(R.id.shareTitle)
                title.text = this.title

                val recyclerView = it.findViewById<RecyclerView>(R.id.share_list)
                val layoutManager = GridLayoutManager(activity, 3)
                recyclerView.layoutManager = layoutManager

                val packageManager = activity.packageManager
                val shareTarget = Intent(Intent.ACTION_SEND)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setType("text/plain")
                val resolveList = packageManager.queryIntentActivities(shareTarget, DEFAULT_FLAGS)

                // Rank the most common share targets first
                for (resolveInfo in resolveList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    // when takes the first matching branch, so a package that matches none keeps
                    // its existing preferredOrder. Matches ignore case, and the second rule
                    // accepts any package name containing that text: a name with that prefix and
                    // an extra suffix still gets 999.
                    when {
                        "com.whatsapp".equals(packageName, true) ->
                            resolveInfo.preferredOrder = 1000
                        packageName?.toLowerCase()?.contains("com.facebook") == true ->
                            resolveInfo.preferredOrder = 999
                        "com.google.android.gm".equals(packageName, true) ->
                            resolveInfo.preferredOrder = 998
                        "com.instagram.android".equals(packageName, true) ->
                            resolveInfo.preferredOrder = 997
                        "com.twitter.android".equals(packageName, true) ->
                            resolveInfo.preferredOrder = 996
                        "com.snapchat.android".equals(packageName, true) ->
                            resolveInfo.preferredOrder = 995
                    }
                }

                // ResolveInfoComparator runs only after the orders above are set; a list of zero
                // or one entry is left as it is.
                if (resolveList.size > 1) {
                    Collections.sort(resolveList, ResolveInfoComparator.instance)
                }

                val shareList = mutableListOf<ResolveInfo>()

                // Packages that are hidden from the share list
                val listToRemove = ArrayList<String>()
                listToRemove.add("com.truecaller")
                listToRemove.add("com.android.notes")
                listToRemove.add("com.google.android.apps.docs")
                listToRemove.add("com.android.bluetooth")
                listToRemove.add("com.net.wifip2p")
                listToRemove.add("com.vivo.favorite")
                listToRemove.add("shareit.sharekaro.lite")
                listToRemove.add("com.vivo.easyshare")
                listToRemove.add("com.miui.notes")
                listToRemove.add("com.linkedin.android")
                listToRemove.add("cn.wps.moffice_eng")
                listToRemove.add("com.mi.android.globalFileexplorer")

                for (resolveInfo in resolveList) {
                    // ArrayList.contains matches exactly and with case, so a package that only
                    // shares a prefix with an entry stays in the list.
                    if (!listToRemove.contains(resolveInfo.activityInfo.packageName))
                        shareList.add(resolveInfo)
                }

                // The adapter and the click listener get the same filtered list, so an adapter
                // position indexes the ResolveInfo that was tapped.
                val adapter = ShareAppAdapter(activity, shareList)
                recyclerView.adapter = adapter
                // A null line is left empty. For example, "Hi" and null give "Hi\n".
                val shareText = String.format("%s\n%s", firstLine.orEmpty(), secondLine.orEmpty())
                // Assigned before the dialog is shown, so the holders created on first layout pick
                // this listener up.
                adapter.itemClickListener = ShareClickListener(dialog, shareList, this, shareText, activity)

                dialog.dismiss()
            }

            dialog.setOnShowListener(BottomSheetShowListener(activity))
            dialog.setContentView(view)
            // A dialog shown on a destroyed or finishing activity can fail to attach its window,
            // so both are checked, and the view event is sent only when the sheet is shown.
            if (!activity.isDestroyed && !activity.isFinishing) {
                dialog.show()
                val event = StatsEvent.Builder(1620960, StatsPriority.LOW)
                event.setKingdom("act_dssl")
                        .setPhylum("view")
                        .setCounter("view_share_app_bottom_sheet")
                event.build().send()
            }
            return dialog
        }
    }
}
