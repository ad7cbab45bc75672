/*
 * Handles the syllabus item. It records in shared preferences that it was clicked and hides its
 * new badge. It then opens the syllabus web page through the launcher when the fragment is
 * attached to an activity.
 */
package app.home.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;

import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SyllabusClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public SyllabusClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // Mark the syllabus as seen and hide its "new" badge
        SharedPreferences sharedPreferences = context.getSharedPreferences("dsslPref", 0);
        // The file is opened with mode 0, which is MODE_PRIVATE, under the same name the
        // sample-test listener uses; the two listeners use distinct keys.
        sharedPreferences.edit().putBoolean("syllabus_clicked", true).apply();
        ((AppCompatTextView) this.fragment.getViewById(R.id.syllabus_new)).setVisibility(View.GONE);
        FragmentActivity activity = this.fragment.getActivity();
        // There is no connectivity check before launching, unlike the certificate click.
        if (activity != null) {
            WebViewLauncher.launch(activity, WebLinkType.VIEW_SYLLABUS);
        }
    }
}
