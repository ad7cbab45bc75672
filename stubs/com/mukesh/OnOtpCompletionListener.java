/* Stand-in for com.mukesh:android-otpview-pinview: called with the code once the OtpView is full. */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
