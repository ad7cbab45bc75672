/*
 * One stateless click listener, shared through INSTANCE, cancels whichever dialog invokes it,
 * whatever button index is passed.
 */
package app.webview2;

import android.content.DialogInterface;

import com.lannevik.dssl.webview.ui.WebViewActivity;

/**
 * Cancels the dialog whose button was clicked.
 */
public final class WebViewDialogDismisser implements DialogInterface.OnClickListener {

    public static final WebViewDialogDismisser INSTANCE = new WebViewDialogDismisser();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
