/*
 * Forwards connectivity-change broadcasts to one listener kept in a static field, passing the
 * connected state reported by AndroidUtils.isNetworkConnected. register stores the listener,
 * creates the shared receiver instance on first use and registers it with the given context for
 * the CONNECTIVITY_CHANGE action; onReceive then reads the static listener on each broadcast.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static NetworkStateListener listener;
    public static ConnectivityReceiver receiver;

    public interface NetworkStateListener {
        void onNetworkChanged(boolean isConnected);
    }

    public static synchronized void register(Context context, NetworkStateListener networkStateListener) {
        synchronized (ConnectivityReceiver.class) {
            // Each call replaces the previous listener, so only the most recently registered one
            // is notified.
            listener = networkStateListener;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (receiver == null) {
                receiver = new ConnectivityReceiver();
            }
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkConnected = AndroidUtils.isNetworkConnected(context);
        // Read into a local once so that the null check and the call use the same listener.
        NetworkStateListener networkStateListener = listener;
        if (networkStateListener != null) {
            networkStateListener.onNetworkChanged(isNetworkConnected);
        }
    }
}
