/*
 * Handles the free-class button. It opens the partner tutoring app directly when the fragment
 * reports it installed. Otherwise it sends a VIEW intent for the app's store page.
 */
package app.home.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import timber.log.Timber;

public final class BookFreeClassClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public BookFreeClassClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Timber.d("Book A FREE Class clicked..", new Object[0]);
        // If the app is reported installed but the package manager returns no launch intent, the
        // click does nothing and does not fall back to the store page.
        if (this.fragment.isPartnerAppInstalled()) {
            Intent launchIntentForPackage = this.fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.example.tutorapp");
            if (launchIntentForPackage != null) {
                this.fragment.requireContext().startActivity(launchIntentForPackage);
                return;
            }
            return;
        }
        // ActivityNotFoundException means no installed app can handle the VIEW intent for the
        // store URL, so it is logged instead of crashing the click.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.tutorapp"));
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Object[] os = new Object[0];
            Timber.Tree tree = Timber.asTree();
            tree.e("Unable to update from playstore manually", os);
            tree.e(e);
        }
    }

}
