/*
 * Handles the winner-list button. When the fragment has an activity and the network is up, it runs
 * the winners card's callback and then opens the round-2 results URL with a VIEW intent. When
 * offline, it shows the no-internet screen, and when there is no activity it does nothing.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.common.AndroidUtils;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class WinnerListClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final Round2WinnersCardView winnersCardView;
    public final Round2DetailsView detailsView;

    public WinnerListClickListener(HomeFragment fragment, Round2WinnersCardView winnersCardView, Round2DetailsView detailsView) {
        this.fragment = fragment;
        this.winnersCardView = winnersCardView;
        this.detailsView = detailsView;
    }

    @Override
    public final void onClick(View v) {
        Object[] os = new Object[0];
        Timber.d("Winner List button clicked..", os);
        Context mContext = this.fragment.getActivity();
        if (mContext != null) {
            if (AndroidUtils.isNetworkConnected(mContext)) {
                // The callback runs before the URL is opened, and it has already run if opening
                // then fails.
                this.winnersCardView.onClickOLAP.invoke();
                // The URL is read from the details view when clicked, not when the listener was
                // built.
                String url = this.detailsView.round2ResultsUrl;
                Intrinsics.checkNotNullParameter(mContext, "context");
                Intrinsics.checkNotNullParameter(url, "url");
                // Any failure while parsing or starting the viewer, such as no app handling the
                // URL, is printed and swallowed so the click cannot crash.
                try {
                    mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            NoInternetActivity.start(mContext);
        }
    }
}
