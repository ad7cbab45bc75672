package app.profile.setup

import android.text.Editable
import android.text.TextWatcher
import com.lannevik.dssl.profile.setup.SetUpProfileActivity

/** Equal for the same activity, so a new school list can take the earlier watcher off. */
data class ResetTextWatcher(private val activity: SetUpProfileActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        activity.updateUidField()
    }

    /**
     * Clears the selected school when an edit changes the text length. A same-length replacement
     * keeps the selection.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (before != count) activity.selectedSchool = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
