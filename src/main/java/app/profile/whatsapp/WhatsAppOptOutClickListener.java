package app.profile.whatsapp;

import android.view.View;
import android.widget.ImageView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import app.common.AndroidUtils;

public final class WhatsAppOptOutClickListener implements View.OnClickListener {
    public final WhatsAppProfileActivity activity;

    public WhatsAppOptOutClickListener(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Offline, the tap does nothing and the sheet stays. Otherwise the toggle is cleared, the
        // opt-in saved false, and the sheet closes when the save result emits.
        if (AndroidUtils.isNetworkConnected(activity)) {
            ((ImageView) activity._$_findCachedViewById(R.id.toggle_whats_appBtn)).setSelected(false);
            activity.sharedPrefUtil.putBoolean("whatsapp_opt_in", false);
            activity.sendProfileToServer(activity, false);
            activity.getViewModel().getSaveResultLiveData().observe(activity, new WhatsAppStatusObserver(activity));
        }
    }
}
