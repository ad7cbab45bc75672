/*
 * A Runnable that moves the activity's view pager one page forward and reposts itself on
 * activity.handler every 5000 ms. It stops when the next index would be 3. For example, current
 * item 0 goes to 1 and reposts, while current item 2 gives index 3 and stops. On stopping, it
 * turns off autoScrollEnabled, clears the five pageAnimated flags, rebuilds the pager and shows
 * the final page.
 */
package onboarding.update

import com.lannevik.dssl.R
import com.lannevik.dssl.common.CustomViewPager
import com.lannevik.dssl.onboarding.view.OnBoardingActivity

internal class AutoSlideTask(private val activity: OnBoardingActivity) : Runnable {

    override fun run() {

        // Set to true on every run, including the final one, which turns it back off.
        activity.autoScrollEnabled = true
        var index = activity.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1

        // On reaching the fourth page, reset the pages and stop auto sliding
        if (index == 3) {
            activity.autoScrollEnabled = false
            // The index is 3 here, so it moves back to 2 only when animationNames has exactly
            // three entries.
            if (index == activity.animationNames.size) {
                index = 2
            }
            activity.pageAnimated = arrayOf(false, false, false, false, false)
            // The pager is rebuilt before setCurrentItem so the final page is shown in the fresh
            // adapter.
            activity.setupViewPager()

            activity.findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(index, true)
            activity.updateSlideIndicators(index)

            // Passing null removes every pending callback and message on this handler, not just
            // this task.
            activity.handler.removeCallbacksAndMessages(null)
        } else {
            activity.findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(index, true)
            activity.handler.postDelayed(this, 5000)
        }
    }
}
