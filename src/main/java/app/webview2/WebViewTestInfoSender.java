/*
 * Runnable that passes the activity's current practice test to the page in two
 * loadCertificateParams calls, first sendTestId and then sendTestName, with an empty string
 * standing in for a missing test or title.
 */
package app.webview2;

import com.lannevik.dssl.practice_test.Test;
import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the practice test's id and name to the web page.
 */
public final class WebViewTestInfoSender implements Runnable {

    public final WebViewActivity activity;

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String testId;
        Test id = activity.practiceTest;
        // Integer.toString never returns null, so the fallback applies only when practiceTest is
        // null; an id of 7 is sent as "7".
        if (id == null || (testId = Integer.valueOf(id.getId()).toString()) == null) {
            testId = "";
        }
        activity.loadCertificateParams("javascript:getJson('sendTestId','", testId);

        Test title = activity.practiceTest;
        String str;
        if (title==null ||(str = title.getTitle())==null) {
            str = "";
        }

        activity.loadCertificateParams("javascript:getJson('sendTestName','", str);
    }

    public WebViewTestInfoSender(WebViewActivity activity) {
        this.activity = activity;
    }

}
