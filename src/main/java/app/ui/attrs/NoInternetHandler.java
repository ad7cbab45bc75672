package app.ui.attrs;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import app.common.AndroidUtils;

/**
 * Helpers for screens that react to a missing connection.
 */
public final class NoInternetHandler {
    private NoInternetHandler() {
    }

    public static boolean isNoInternet(Context context) {
        return !AndroidUtils.isNetworkConnected(context);
    }

    /**
     * Prepares the activity before the no-internet screen covers it: the keyboard is hidden.
     */
    public static void handle(Activity activity) {
        AndroidUtils.hideKeyboard(activity);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
