/*
 * Stand-in for com.android.support:customtabs (not served by the registry; AppAuth 0.7.1 links against it).
 * The host has no browser that offers a custom-tabs service, so binding reports that none is available,
 * and AppAuth falls back to a plain browser intent, as it does on a device without such a browser.
 */
package android.support.customtabs;

import android.content.Context;

public class CustomTabsClient {
    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection connection) {
        return false;
    }

    public boolean warmup(long flags) {
        return false;
    }

    public CustomTabsSession newSession(CustomTabsCallback callback) {
        return null;
    }
}
