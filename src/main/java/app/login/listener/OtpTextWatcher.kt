/*
 * Resets the OTP field's text color to black on every text change, so any other color set on it
 * lasts only until the next edit; the before and after callbacks do nothing.
 */
package app.login.listener

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.lannevik.dssl.login.ui.VerifyActivity
import kotlinx.android.synthetic.main.activity_verify.*

class OtpTextWatcher(val activity: VerifyActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        activity.etOTP.setTextColor(Color.BLACK)
    }
}
