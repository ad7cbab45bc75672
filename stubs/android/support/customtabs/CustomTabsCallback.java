/* Stand-in for com.android.support:customtabs: the session callback type. */
package android.support.customtabs;

public class CustomTabsCallback {
}
