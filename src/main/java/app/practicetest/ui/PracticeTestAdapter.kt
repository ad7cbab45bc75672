/*
 * Shows a list of practice tests in a RecyclerView, one item_practice_test row per test. Each bind
 * picks one of three row states from the test's locked and already-taken flags. It then sets click
 * handlers that forward to the supplied TestActionListener and stores the assignment id on the
 * holder. Finally it logs an analytics view event carrying the holder's ids.
 */
package app.practicetest.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.stats.StatsPriority
import app.webview.WebLinkType
import com.lannevik.dssl.R
import com.lannevik.dssl.practice_test.Test
import com.lannevik.uikit.widget.AppGradientTextView
import com.lannevik.uikit.widget.AppTextView

/**
 * List order is display order, and every handler built during bind receives this listener together
 * with the bound test.
 */
class PracticeTestAdapter(
    val list: List<Test>,
    val listener: TestActionListener
) : RecyclerView.Adapter<PracticeTestViewHolder>() {

    override fun getItemCount(): Int = list.size

    /**
     * Holders are recycled and keep whatever an earlier bind set, so all three branches set the
     * visibility of the same six controls and the row click listener explicitly.
     */
    override fun onBindViewHolder(holder: PracticeTestViewHolder, position: Int) {
        val test = list[position]
        val context = holder.itemView.context
        val sharedPrefs =
            context.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
        holder.itemView.findViewById<AppTextView>(R.id.tvTitle)?.text = test.title
        // Locked wins: a test flagged both locked and already taken is shown as locked, with only
        // the invite-to-unlock button and the lock icon visible.
        if (test.is_locked) {
            holder.itemView.findViewById<AppGradientTextView>(R.id.retake)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.separator)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.retakeImg)?.visibility = View.GONE
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)?.visibility =
                View.GONE

            holder.itemView.findViewById<AppGradientTextView>(R.id.inviteUnlock)?.visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ic_lock)?.visibility = View.VISIBLE
            holder.itemView.findViewById<AppGradientTextView>(R.id.inviteUnlock)
                ?.setOnClickListener(SampleTestClickListener(listener, test))
            // Clearing the row listener stops a recycled row from keeping the start handler set in
            // the last branch.
            holder.itemView.setOnClickListener(null)
            // Locked rows record their id in lockedAssignmentId rather than assignmentId, so the
            // analytics event reports the two in separate fields.
            holder.lockedAssignmentId = test.practice_assignment_id.toString()
        } else if (test.is_already_taken) {
            holder.itemView.findViewById<AppGradientTextView>(R.id.inviteUnlock)?.visibility =
                View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ic_lock)?.visibility = View.GONE
            holder.itemView.findViewById<AppGradientTextView>(R.id.retake)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.separator)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.retakeImg)?.visibility = View.VISIBLE
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)?.visibility = View.VISIBLE
            // The same button serves as Start or Analyse; between the two unlocked states only its
            // text and its click target differ.
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)?.text =
                holder.itemView.findViewById<AppTextView>(R.id.tvTitle)?.context?.getString(R.string.analyse)
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)
                .setOnClickListener(AnalyseClickListener(listener, test))
            holder.itemView.findViewById<AppGradientTextView>(R.id.retake)
                .setOnClickListener(RetakeClickListener(listener, test))
            holder.itemView.setOnClickListener(null)
            holder.assignmentId = test.practice_assignment_id.toString()
        } else {
            holder.itemView.findViewById<AppGradientTextView>(R.id.retake)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.separator)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.retakeImg)?.visibility = View.GONE
            holder.itemView.findViewById<AppGradientTextView>(R.id.inviteUnlock)?.visibility =
                View.GONE
            holder.itemView.findViewById<AppGradientTextView>(R.id.inviteUnlock)?.visibility =
                View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ic_lock)?.visibility = View.GONE
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)?.visibility = View.VISIBLE
            holder.itemView.findViewById<AppGradientTextView>(R.id.startOrAnalyse)?.text =
                holder.itemView.findViewById<AppTextView>(R.id.tvTitle)?.context?.getString(
                    R.string.start
                )

            holder.itemView.setOnClickListener(StartClickListener(listener, test))
            holder.assignmentId = test.practice_assignment_id.toString()
        }

        // Fires on every bind, so scrolling a row back into view logs it again. The family comes
        // from the dsslPref preferences file, or an empty string when the key is absent. value1
        // and value2 carry the holder's unlocked and locked ids.
        AnalyticsLogger.logEvent(
            1620670L, StatsPriority.LOW, "view",
            "sample_test_screen_view", family = sharedPrefs.getString("test_olap_family", "")
                .toString(), value1 = holder.assignmentId,
            value2 = holder.lockedAssignmentId
        )
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PracticeTestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PracticeTestViewHolder(inflater, parent)
    }

    /**
     * Callback for row actions; the adapter only passes it into the click listener classes, which
     * decide when each method is called and with what values.
     */
    interface TestActionListener {
        fun onTestAction(
            webLinkType: WebLinkType,
            test: Test,
            migratedPracticeAssignmentId: String
        )

        fun onTestIdSelected(id: String)
    }
}
