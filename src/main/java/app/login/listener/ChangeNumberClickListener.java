/*
 * Handles a tap to change the number on the OTP verification screen. It logs a low-priority stats
 * event, reopens the login screen with the current phone number in the "phone_number" extra, and
 * finishes the verification screen.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import app.stats.StatsPriority;

import com.lannevik.dssl.login.ui.LoginActivity;
import com.lannevik.dssl.login.ui.VerifyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeNumberClickListener implements View.OnClickListener {
    public final VerifyActivity activity;

    public ChangeNumberClickListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final VerifyActivity host = activity;
        final int DEFAULT_INT = VerifyActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.trackEvent(1620380L, StatsPriority.LOW, "Registration_OTP_changenum", "change_number_otp", "");
        Intent intent = new Intent(host, LoginActivity.class);
        intent.putExtra("phone_number", host.phoneNumber);
        host.startActivity(intent);
        // Finishing after startActivity removes the verification screen from the back stack, so
        // Back from the login screen does not return to it.
        host.finish();
    }
}
