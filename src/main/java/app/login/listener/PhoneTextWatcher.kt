/*
 * Validates the login phone field on each change by its length, read from the field rather than
 * from the callback arguments. Exactly 10 characters, or an empty field, clears the error and
 * enables the login button in white. Any other length turns the text red, shows the digit-count
 * message and disables the button in light purple.
 */
package app.login.listener

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.lannevik.dssl.R
import com.lannevik.dssl.login.ui.LoginActivity
import kotlinx.android.synthetic.main.activity_login.*

class PhoneTextWatcher internal constructor(val activity: LoginActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Black is set first, so only the invalid-length branches leave the text red.
        activity.etloginPhoneNumber.setTextColor(Color.BLACK)
        // This local count shadows the callback parameter of the same name, e.g. typing the 9th
        // digit gives 9 and shows the error, and the 10th clears it.
        val count = activity.etloginPhoneNumber.length()
        if (count == 0) {
            activity.tvPhoneLoginError.text = null
            activity.btnLogin.isEnabled = true
            activity.btnLogin.setColors(R.color.white, R.color.white)
        } else if (count < 10) {
            activity.etloginPhoneNumber.setTextColor(Color.RED)
            activity.tvPhoneLoginError.text = activity.getString(R.string.plz_enter_digit_mobile_number)
            activity.btnLogin.isEnabled = false
            activity.btnLogin.setColors(R.color.light_purple, R.color.light_purple)
        } else if (count == 10) {
            activity.tvPhoneLoginError.text = null
            activity.btnLogin.isEnabled = true
            activity.btnLogin.setColors(R.color.white, R.color.white)
        } else if (count > 10) {
            activity.etloginPhoneNumber.setTextColor(Color.RED)
            activity.tvPhoneLoginError.text = activity.getString(R.string.plz_enter_digit_mobile_number)
            activity.btnLogin.isEnabled = false
            activity.btnLogin.setColors(R.color.light_purple, R.color.light_purple)
        }
    }
}
