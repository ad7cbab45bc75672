/*
 * Keeps the setup screen's save button in step with edits to a field: the button is updated both
 * before and after each change.
 */
package app.profile.setup

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.profile.setup.SetUpProfileActivity

/** Equal for the same activity, so a new school list can take the earlier watcher off. */
data class FieldTextWatcher(private val activity: SetUpProfileActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        activity.updateSaveButton()
    }

    /**
     * Each edit switches the uid field to the medium font, whichever field this watcher is
     * attached to.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.uid).typeface =
                FontCache.loadTypeface(activity, "fonts/GothamSSm-Medium.otf")
    }

}
