package app.profile.setup

import com.lannevik.dssl.data.models.remote.School

/**
 * The school rows and the listener that SchoolItemClickListener reports a tapped row to. Rows
 * index schools directly.
 */
class SchoolListAdapter(@JvmField val schools: List<School>) {

    @JvmField var listener: OnSchoolClickListener? = null

    interface OnSchoolClickListener {
        fun onSchoolClick(school: School)
    }
}
