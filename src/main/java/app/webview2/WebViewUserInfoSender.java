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
        int noFlags = WebViewActivity.DEFAULT_FLAG;
        // This is the fallback for missing details or null fields. The page always gets all four
        // calls, with empty strings where data is absent.
        String str = "";

        Intrinsics.checkNotNullParameter(activity, "this$0");
        StudentDetails studentDetails = activity.studentDetails;

        String name;
        if (studentDetails == null || (name = studentDetails.getFullName()) == null) {
            name = str;
        }

        activity.loadCertificateParams("javascript:getJson('sendUserName','", name);

        StudentDetails controlFlags = activity.studentDetails;
        String schoolName;
        if (controlFlags == null || (schoolName = controlFlags.getSchoolName()) == null) {
            schoolName = str;
        }


        activity.loadCertificateParams("javascript:getJson('sendUserSchoolName','", schoolName);
        StudentDetails studentGrade = activity.studentDetails;
        if (studentGrade!=null) {
            String grade = studentGrade.getGrade();
            if (grade!=null) {
                // str is reassigned to the grade here. Do not use it as the empty fallback after
                // this point.
                str = grade;
            }
        }


        activity.loadCertificateParams("javascript:getJson('sendUserGrade','", str);

        // The certificate type is "2" only when the round 2 test is marked completed. Null details
        // or null flags give "1".
        StudentDetails round2Completed = activity.studentDetails;
        boolean flag = false;
        if(round2Completed!=null){ControlFlags flags = round2Completed.getControlFlags();
            if(((flags!=null) && flags.getHasRound2TestCompleted())){flag = true;}
        }
        if (flag) {
            activity.loadCertificateParams("javascript:getJson('sendCertificateType','", "2");
            return;
        }
        activity.loadCertificateParams("javascript:getJson('sendCertificateType','", "1");
    }

    public WebViewUserInfoSender(WebViewActivity activity) {
        this.activity = activity;
    }

}
