package app.login.listener;

import com.lannevik.dssl.login.ui.VerifyActivity;

import com.mukesh.OnOtpCompletionListener;

/**
 * Holds only the activity reference and declares no methods of its own.
 */
public final class VerifyRefHolder implements OnOtpCompletionListener {
    public final VerifyActivity activity;

    public VerifyRefHolder(VerifyActivity activity) {
        this.activity = activity;
    }

}
