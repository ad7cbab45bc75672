/*
 * Handles the subscribe tap on the home screen. With an attached activity and a network
 * connection, it logs the click and sets both opt-in flags in preferences. Then, if studentDetails
 * is present and the button's context is still online, it saves the full profile again with a
 * trailing true flag and observes the save result with a WhatsAppDialogObserver. If either
 * connectivity check fails, it opens the no-internet screen. With no activity or no
 * studentDetails, the remaining steps are skipped.
 */
package app.home.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.lannevik.dssl.NoInternetActivity;
import com.lannevik.dssl.R;
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;

import app.common.AndroidUtils;
import app.prefs.DsslPreferences;
import app.stats.StatsPriority;

public final class WhatsAppSubscribeClickListener implements View.OnClickListener {

    public final HomeFragment homeFragment;

    public WhatsAppSubscribeClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, and in that case the whole tap is ignored.
        if (activity != null) {
            boolean connected = AndroidUtils.isNetworkConnected(activity);
            if (connected) {
                long eventId = 1621204L;
                StatsPriority priority = StatsPriority.HIGH;
                String shortlistStatus = fragment.shortlistStatus;
                fragment.trackEvent(eventId, priority, "click", "whatsapp_notification_subscribed", shortlistStatus);
                DsslPreferences appOptInPrefs = fragment.sharedPrefUtil;
                // Both flags are written before the studentDetails check and before the profile
                // save, so preferences record the opt-in even when studentDetails is null or the
                // save fails.
                appOptInPrefs.putBoolean2("whatsapp_opt_in_app", true);
                DsslPreferences optInPrefs = fragment.sharedPrefUtil;
                optInPrefs.putBoolean2("whatsapp_opt_in", true);
                AppCompatButton subscribeButton = (AppCompatButton) fragment.getViewById(R.id.whatsapp_subscribe_btn);
                Context context = subscribeButton.getContext();
                StudentDetails studentDetails = fragment.studentDetails;
                if (studentDetails != null) {
                    // Connectivity is checked a second time with the button's context just before
                    // the save, so a connection lost after the flags were written still leads to
                    // the no-internet screen.
                    connected = AndroidUtils.isNetworkConnected(context);
                    if (connected) {
                        HomeViewModel viewModel = fragment.getViewModel();
                        String fullName = studentDetails.getFullName();
                        String cityName = studentDetails.getCityName();
                        Integer cityId = studentDetails.getCityId();
                        String schoolName = studentDetails.getSchoolName();
                        String grade = studentDetails.getGrade();
                        String section = studentDetails.getSection();
                        String rollNo = studentDetails.getRollNo();
                        Integer id = studentDetails.getId();
                        DsslPreferences accountPrefs = fragment.sharedPrefUtil;
                        // Both preference reads are given null as the default, so a missing key
                        // passes null on to saveProfile.
                        String identityAccountId = accountPrefs.getString("identity_account_id", (String) null);
                        DsslPreferences tokenPrefs = fragment.sharedPrefUtil;
                        String idToken = tokenPrefs.getString("id_token", (String) null);
                        String schoolUid = studentDetails.getSchoolUid();
                        viewModel.saveProfile(fullName, cityName, cityId, schoolName, grade, section, rollNo, id, identityAccountId, idToken, schoolUid, true);
                        // Each click replaces the earlier observer of saveResultLiveData, always
                        // with subscribed fixed to true.
                        fragment.getViewModel().getSaveResultLiveData().removeObservers(fragment.getViewLifecycleOwner());
                        fragment.getViewModel().getSaveResultLiveData().observe(fragment.getViewLifecycleOwner(), new WhatsAppDialogObserver(fragment, true));
                    } else {
                        NoInternetActivity.start(context);
                    }
                }
            } else {
                NoInternetActivity.start(activity);
            }
        }
    }
}
