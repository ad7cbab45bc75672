/*
 * Handles a tap on the previous-season highlights card. It logs a debug line and a high-priority
 * click event, then navigates to the about destination through the main activity's navigation
 * controller.
 */
package app.home.listeners

import android.view.View
import app.stats.StatsPriority
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.bottom_tabs.ui.home.HomeFragment
import timber.log.Timber

class PreviousSeasonClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?){
        Timber.d("Previous Season highlights clicked...")
        fragment.trackEvent(
            1621206L,
            StatsPriority.HIGH,
            "click",
            "previous_season_highlight_card_click",
            "")
        val navController = (fragment.activity as MainActivity).navController
        navController.navigate(R.id.navigation_aboutdssl)
    }
}
