/*
 * Runnable that pushes the activity's student details to the page as four loadCertificateParams
 * calls in a fixed order: name, school name, grade and then certificate type. The certificate type
 * is reduced to "1" or "2".
 */
package app.webview2;

import com.lannevik.dssl.data.models.local.ControlFlags;
import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.webview.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the student's name, school, grade and certificate type to the web page.
 */
public final class WebViewUserInfoSender implements Runnable {

    public final WebViewActivity activity;

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        // The grade, or the fallback for missing details or null fields. The page always gets
        // all four calls, with empty strings where data is absent.
        String grade = "";

        Intrinsics.checkNotNullParameter(activity, "this$0");
        StudentDetails studentDetails = activity.studentDetails;

        String name;
        if (studentDetails == null || (name = studentDetails.getFullName()) == null) {
            name = "";
        }

        activity.loadCertificateParams("javascript:getJson('sendUserName','", name);

        String schoolName;
        if (studentDetails == null || (schoolName = studentDetails.getSchoolName()) == null) {
            schoolName = "";
        }


        activity.loadCertificateParams("javascript:getJson('sendUserSchoolName','", schoolName);
        if (studentDetails!=null) {
            String studentGrade = studentDetails.getGrade();
            if (studentGrade!=null) {
                grade = studentGrade;
            }
        }


        activity.loadCertificateParams("javascript:getJson('sendUserGrade','", grade);

        boolean flag = false;
        // The type is "2" only when details and their control flags both exist and round 2 is
        // completed; null details, null flags or an incomplete round 2 all give "1".
        if(studentDetails!=null){ControlFlags flags = studentDetails.getControlFlags();
            if(((flags!=null) && flags.getHasRound2TestCompleted())){flag = true;}
        }
        if (flag) {
            activity.loadCertificateParams("javascript:getJson('sendCertificateType','", "2");
            // Returning here makes sure only one certificate type call is made.
            return;
        }
        activity.loadCertificateParams("javascript:getJson('sendCertificateType','", "1");
    }

    public WebViewUserInfoSender(WebViewActivity activity) {
        this.activity = activity;
    }

}
