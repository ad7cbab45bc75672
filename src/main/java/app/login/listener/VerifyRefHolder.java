package app.login.listener;

import com.lannevik.dssl.login.ui.VerifyActivity;

import app.callback.Callback;

/**
 * Holds only the activity reference and declares no methods of its own.
 */
public final class VerifyRefHolder implements Callback {
    public final VerifyActivity activity;

    public VerifyRefHolder(VerifyActivity activity) {
        this.activity = activity;
    }

}
