/*
 * On a long press in the verify screen, reads the first item of the primary clipboard clip and
 * trims it. The text goes into the etOTP OtpView only when it is exactly four characters long and
 * each of them is a digit. Every path returns true, so the long press is reported as consumed even
 * when nothing is pasted.
 */
package app.login.listener;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lannevik.dssl.R;
import com.lannevik.dssl.login.ui.VerifyActivity;
import com.mukesh.OtpView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Pastes a four-digit code from the clipboard into the OTP field.
public final class PasteOtpListener implements View.OnLongClickListener {

    public final VerifyActivity activity;

    public PasteOtpListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {

        // Holds the clip text; String.valueOf below turns a missing value into the text "null".
        String str;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean isDigitsOnly = false;
        // A missing clipboard service or clip description leads straight to the final return.
        if (clipboardManager != null && clipboardManager.getPrimaryClipDescription() != null) {
            ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
            Intrinsics.checkNotNull(clipDescription);
            // Only clips whose description lists text/plain are read.
            if (clipDescription.hasMimeType("text/plain") && clipboardManager.getPrimaryClip() != null) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                Intrinsics.checkNotNull(primaryClip);
                if (primaryClip.getItemCount() > 0) {
                    ClipData primaryClip2 = clipboardManager.getPrimaryClip();
                    ClipData.Item item = primaryClip2 != null ? primaryClip2.getItemAt(0) : null;
                    if (item != null) {
                        // If the item has no text, String.valueOf gives "null", which has four
                        // characters but fails the digit loop at 'n'.
                        str = String.valueOf(item.getText());
                    } else {
                        str = null;
                    }
                    // Trimming drops surrounding whitespace, so " 1234\n" becomes "1234" and
                    // passes.
                    String trim = StringsKt.trim(String.valueOf(str)).toString();
                    if (trim.length() == 4) {
                        int index = 0;
                        // isDigitsOnly becomes true only after all four characters pass; the first
                        // non-digit breaks out and leaves it false. Character.isDigit accepts any
                        // Unicode digit, not only ASCII 0-9.
                        while (true) {
                            if (index >= trim.length()) {
                                isDigitsOnly = true;
                                break;
                            }
                            boolean isDigit = Character.isDigit(trim.charAt(index));
                            if (!isDigit) {
                                break;
                            }
                            index++;
                        }
                        if (isDigitsOnly) {
                            ((OtpView) activity._$_findCachedViewById(R.id.etOTP)).setText(trim);
                            return true;
                        }
                    }
                    // A four-character string containing a non-digit, or text of any other length,
                    // is ignored without feedback.
                    return true;
                }
            }
        }
        return true;
    }
}
