/*
 * Stand-in for firebase-crashlytics: Google's crash-reporting service, which the SDK sends to, can't be had here,
 * and no run may reach outside hosts. Messages the app records go to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
