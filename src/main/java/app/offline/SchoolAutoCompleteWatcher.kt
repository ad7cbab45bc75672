/*
 * Keeps the activity's selectedSchool in step with the school field. An edit that changes the
 * text's length clears it. Afterwards it becomes the loaded school whose name matches exactly, or
 * a new School with a null id that holds the typed text.
 */
package app.offline

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity

class SchoolAutoCompleteWatcher(private val activity: SignInWithOfflineKeyActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (activity.selectedSchool == null){
            activity.selectedSchool = activity.viewModel.schools.value?.schools?.find { it.name == activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).text.toString() } ?: School(null, activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).text.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // When before equals count, as when one letter is swapped for another, the current
        // selection is kept and afterTextChanged does not look it up again.
        if(before!=count)
            activity.selectedSchool = null
    }
}
