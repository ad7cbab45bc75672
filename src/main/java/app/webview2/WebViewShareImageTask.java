/*
 * Runnable that writes the bitmap as a PNG named after imageName into an images folder under the
 * activity's cache directory and turns that file into a content URI through FileProvider. It then
 * fills a share bottom sheet builder with the subject as title, the text, a fixed link, an image
 * MIME type, the URI and stats event fields, and calls build. Every step after the null checks is
 * inside one try, so a failure at any step is logged as "Share failed" and the steps after it are
 * skipped.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.network.sheet.ShareBottomSheetDialog;

import app.stats.StatsPriority;

import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves the bitmap as a PNG in the cache and shows the share bottom sheet with it.
 */
public final class WebViewShareImageTask implements Runnable {
    public final Bitmap bitmap;
    public final String shareText;
    public final String shareSubject;
    public final String imageName;
    public final WebViewActivity activity;

    @Override
    public final void run() {
        Bitmap imgBitmap = bitmap; String txt = shareText; String subject=shareSubject; String img_name = imageName;WebViewActivity act = activity ;

        // These checks sit outside the try, so a null field throws to the caller instead of being
        // logged.
        Intrinsics.checkNotNullParameter(txt, "$shareText");
        Intrinsics.checkNotNullParameter(subject, "$shareSubject");
        Intrinsics.checkNotNullParameter(img_name, "$imageName");
        Intrinsics.checkNotNullParameter(act, "this$0");
        Intrinsics.checkNotNullExpressionValue(imgBitmap,"bitmap");

        try {
            Intrinsics.checkNotNullParameter(imgBitmap, "bitmap");
               Intrinsics.checkNotNullParameter(img_name, "imageName");
            Intrinsics.checkNotNullParameter(act, "activity");

            File parentDir = new File(act.getCacheDir(), "images");
            // If the folder already exists, mkdirs returns false and the file is still written
            // into it.
            parentDir.mkdirs();
            // The same imageName reuses the same file, so "cert" writes images/cert.png each time
            // and replaces the earlier image.
            File file = new File(parentDir, img_name+".png");
           OutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // The authority must match a FileProvider declared for the app that exposes this cache
            // path; otherwise getUriForFile throws, and the catch below logs it.
            Uri bmpUri = FileProvider.getUriForFile(act, "com.lannevik.dssl.provider", file);

            ShareBottomSheetDialog.Builder builder = new ShareBottomSheetDialog.Builder(act);
            builder.title = subject;
            builder.firstLine = txt;
            builder.secondLine = "https://share.example/invite";
            Intrinsics.checkNotNullParameter("image/*", "type");
            builder.mimeType = "image/*";
            Intrinsics.checkNotNullExpressionValue(bmpUri, "bmpUri");
            Intrinsics.checkNotNullParameter(bmpUri, "uri");
            builder.imageUri = bmpUri;
            builder.eventId = 1620960L;
            builder.setPriority(StatsPriority.LOW);
            builder.setEventAction("view");
            builder.setEventName("view_share_app_bottom_sheet");
            Intrinsics.checkNotNullParameter("real test", "genus");
            builder.eventExtra = "real test";
            // The fields set above take effect only through build, and its return value is not
            // kept here.
            builder.build();
        } catch (Exception e) {

            Timber.e(e, "Share failed", new Object[0]);
        }
    }

    public WebViewShareImageTask(Bitmap bitmap, String shareText, String shareSubject, String imageName, WebViewActivity activity) {
        this.bitmap = bitmap;
        this.shareText = shareText;
        this.shareSubject = shareSubject;
        this.imageName = imageName;
        this.activity = activity;
    }

}
