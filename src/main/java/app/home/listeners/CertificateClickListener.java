/*
 * Opens the certificate web page for the student loaded in the home fragment, or the no-internet
 * screen when offline. The connectivity check uses the context of the start-test button, so that
 * view must be present in the fragment's layout at click time.
 */
package app.home.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;

import app.common.AndroidUtils;
import app.webview.WebLinkType;
import app.webview2.WebViewLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CertificateClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = ((AppCompatButton) this.fragment.getViewById(R.id.btn_start_dssl_test)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "btn_start_dssl_test.context");
        if (AndroidUtils.isNetworkConnected(context)) {
            StudentDetails studentDetails = this.fragment.studentDetails;
            // Until the fragment has loaded student details, the click is silently ignored even
            // when the network is up.
            if (studentDetails != null) {
                Context requireContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                WebViewLauncher.launchWithDetails(requireContext, WebLinkType.VIEW_CERTIFICATE, studentDetails);
                return;
            }
            return;
        }
        // On the offline path, the same button's context starts the no-internet screen.
        Context context1 = ((AppCompatButton) this.fragment.getViewById(R.id.btn_start_dssl_test)).getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "btn_start_dssl_test.context");
        NoInternetActivity.start(context1);
    }

}
