/*
 * Forwards a tap to the fragment's onStartTestClicked with the StudentDetails captured when the
 * listener was built. A later reassignment of the fragment's own studentDetails field does not
 * change which object is passed.
 */
package app.home.listeners;

import android.view.View;

import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment;
import com.lannevik.dssl.data.models.local.StudentDetails;

public final class StartDsslTestClickListener implements View.OnClickListener {

    public final StudentDetails studentDetails;
    public final HomeFragment homeFragment;

    public StartDsslTestClickListener(HomeFragment homeFragment, StudentDetails studentDetails) {
        this.homeFragment = homeFragment;
        this.studentDetails = studentDetails;
    }


    @Override
    public final void onClick(View view) {
        HomeFragment fragment = homeFragment;
        StudentDetails studentDetails = this.studentDetails;
        fragment.onStartTestClicked(studentDetails);
    }
}
