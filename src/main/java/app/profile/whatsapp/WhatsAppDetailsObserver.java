/*
 * Keeps the activity's student details in step with an observed resource. Each emission whose data
 * holds an active profile replaces the stored details. An emission with null data or no active
 * profile leaves the earlier details as they are and does not clear them.
 */
package app.profile.whatsapp;

import com.lannevik.dssl.data.models.local.StudentDetails;
import com.lannevik.dssl.profile.whatsapp.WhatsAppProfileActivity;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.home.listeners.CombinedUserRoundData;

public final class WhatsAppDetailsObserver implements Observer {
    public final WhatsAppProfileActivity activity;

    public WhatsAppDetailsObserver(WhatsAppProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        CombinedUserRoundData data = (CombinedUserRoundData) resource.data;
        if (data != null) {
            StudentDetails studentDetails = data.getUserActiveProfile();
            if (studentDetails != null) {
                activity.studentDetails = studentDetails;
            }
        }
    }
}
