/*
 * Handles a click on the WhatsApp entry by starting the WhatsApp profile screen from the fragment,
 * with no connectivity check and no analytics event.
 */
package app.more.clicks;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lannevik.dssl.bottom_tabs.ui.more.MoreFragment;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public WhatsAppClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), WhatsAppProfileActivity.class);
        // Passes the same test_navigation value, 1002, as the sample test listener.
        intent.putExtra("test_navigation", 1002);
        fragment.startActivity(intent);
    }
}
