/*
 * Forwards a click to the home fragment's start-test handler, passing the student details stored
 * when the listener was built.
 */
package app.home.listeners;

import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;

public final class StartTestClickListener implements View.OnClickListener {

    /**
     * Both fields are fixed at construction, so every click uses the same fragment and the same
     * details.
     */
    public final HomeFragment fragment;
    public final StudentDetails studentDetails;

    public StartTestClickListener(HomeFragment fragment, StudentDetails studentDetails) {
        this.fragment = fragment;
        this.studentDetails = studentDetails;
    }

    /**
     * The clicked view is ignored, so one instance attached to several views behaves the same for
     * each.
     */
    @Override
    public final void onClick(View v) {
        // Uses the StudentDetails captured at construction, not the fragment's current
        // studentDetails.
        fragment.onStartTestClicked(this.studentDetails);
    }
}
