/*
 * Holds one inflated practice test row plus the two assignment ids the adapter writes during bind
 * and sends with analytics.
 */
package app.practicetest.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.R

class PracticeTestViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_practice_test, parent, false)
    ) {
    var assignmentId: String = ""
    var lockedAssignmentId: String = ""

}
