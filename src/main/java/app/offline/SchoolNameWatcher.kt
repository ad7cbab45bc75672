/*
 * Validates the school name field as it changes. validateInputs runs around each change, and
 * onTextChanged scans the text for rejected characters and for length over 150, then sets the
 * field's error and the proceed button.
 */
package app.offline

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity

class SchoolNameWatcher(private val activity: SignInWithOfflineKeyActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.validateInputs()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        activity.validateInputs()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            // The verdict is reset for each character, so the last character decides unless a
            // surrogate or other symbol ends the loop early. Empty text leaves the error and the
            // button unchanged.
            for (i in 0..s.length - 1) {
                // Character.getType inspects single UTF-16 units, so an emoji is seen as surrogate
                // halves.
                val type = Character.getType(s.get(i))
                // Surrogates and other symbols (e.g. emoji) are not allowed
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    activity.disableProceedButton()
                    activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).setError(activity.applicationContext.getString(R.string.special_character))
                    break
                } else if (s.length > 150) {
                    activity.disableProceedButton()
                    activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).setError(activity.applicationContext.getString(R.string.too_long_character,150))
                } else {
                    activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).setError(null)
                    activity.enableProceedButton()
                }
            }
        }

        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.school_name).setTypeface(FontCache.loadTypeface(activity, "fonts/GothamSSm-Medium.otf"))
    }
}
