/*
 * On each value from the observed LiveData, makes sure the fragment's alertDialog holds a
 * subscription sheet. It builds a new sheet when none is stored or the stored one is hidden, then
 * attaches cancel and dismiss listeners to whatever sheet is stored. During a build, if the
 * fragment has studentDetails and the network is up, it pushes the subscribed flag to the
 * CleverTap profile under MSG-whatsapp. The steps do not depend on the Resource's contents, so
 * every emission runs the same way.
 */
package app.home.listeners;

import com.clevertap.android.sdk.CleverTapAPI;

import timber.log.Timber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import java.util.HashMap;

import app.dialog.sheet.AlertSheet;
import app.common.AndroidUtils;
import app.common.Resource;

public final class WhatsAppDialogObserver implements Observer {

    public final boolean subscribed;
    public final HomeFragment homeFragment;

    public WhatsAppDialogObserver(HomeFragment homeFragment, boolean subscribed) {
        this.homeFragment = homeFragment;
        this.subscribed = subscribed;
    }

    @Override
    public final void onChanged(Object value) {
        HomeFragment fragment = homeFragment;
        boolean subscribed = this.subscribed;
        Resource resource = (Resource) value;
        boolean dialogHidden = false;
        // A stored sheet that is no longer showing is discarded and replaced. A showing sheet is
        // kept, and no profile push happens on this emission.
        if (fragment.alertDialog != null && !fragment.alertDialog.isShowing()) {
            dialogHidden = true;
        }

        if (dialogHidden) {
            fragment.alertDialog = null;
        }

        if (fragment.alertDialog == null) {
            View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.subscribe_whats_app_dialog, null, false);

            AlertSheet.Builder builder = new AlertSheet.Builder(fragment.getActivity());
            builder.customView = dialogView;
            fragment.alertDialog = builder.create();

            ImageView closeButton = dialogView.findViewById(R.id.whatsAppCloseBtn);

            if (fragment.studentDetails != null) {
                Context context = fragment.getContext();
                boolean connected;
                // A detached fragment has no context, so the push is skipped instead of checking
                // connectivity with a null context.
                if (context != null) {
                    connected = AndroidUtils.isNetworkConnected(context);
                } else {
                    connected = false;
                }

                if (connected) {
                    HashMap optInMap = new HashMap();
                    // Example: with subscribed true, the map is {MSG-whatsapp=true}, which is
                    // logged and pushed as a single profile property.
                    optInMap.put("MSG-whatsapp", Boolean.valueOf(subscribed));
                    String logMessage = "Clever Tap ::" + optInMap;
                    Object[] logArgs = new Object[0];
                    Timber.d(logMessage, logArgs);
                    Activity activity = fragment.getActivity();
                    CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(activity != null ? activity.getApplicationContext() : null);
                    if (cleverTap != null) {
                        // Hand the opt-in map over to CleverTap.
                        cleverTap.pushProfile(optInMap);
                    }
                }
            }

            // The close icon uses a touch listener rather than a click listener, so dismissal is
            // handled by DialogDismissCallback on touch events.
            closeButton.setOnTouchListener(new DialogDismissCallback(fragment));
        }


        // These listeners are set on every emission, including when a showing sheet was reused,
        // and they replace the ones set before. The dismiss listener refreshes the home screen.
        Dialog cancelDialog = fragment.alertDialog;
        if (cancelDialog != null) {
            cancelDialog.setOnCancelListener(new DialogCancelListener(fragment));
        }

        Dialog dismissDialog = fragment.alertDialog;
        if (dismissDialog != null) {
            dismissDialog.setOnDismissListener(new HomeDialogDismissListener(fragment));
        }

    }
}
