/*
 * Validates the result key field as the user types. The activity rechecks its inputs before and
 * after each change, while onTextChanged sets the field's error and enables or disables the
 * proceed button.
 */
package app.offline

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.ui.font.FontCache
import com.lannevik.dssl.R
import com.lannevik.dssl.offline_to_online.SignInWithOfflineKeyActivity
import java.util.regex.Pattern

class ResultKeyWatcher(private val activity: SignInWithOfflineKeyActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.validateInputs()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        activity.validateInputs()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).setTypeface(FontCache.loadTypeface(activity, "fonts/GothamSSm-Medium.otf"))
        // Allows only ASCII letters, digits, dots and spaces, and an empty string matches.
        val pattern = Pattern.compile("[a-zA-Z0-9. ]*")
        // The character check wins over the length check, so a nine-character key containing a
        // symbol shows only the special-character error. For example, "AB12 CD.9" has nine allowed
        // characters and gets the too-long error for the limit of 8.
        when {
            (s != null) && !pattern.matcher(s).matches() -> {
                activity.disableProceedButton()
                activity.findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).error = activity.applicationContext.getString(R.string.special_character)
            }
            ((s?.length ?: 0) > 8) -> {
                activity.disableProceedButton()
                activity.findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).error = activity.applicationContext.getString(R.string.too_long_character, 8)
            }
            else -> {
                activity.findViewById<AppCompatAutoCompleteTextView>(R.id.result_key).error = null
                activity.enableProceedButton()
            }
        }
    }
}
