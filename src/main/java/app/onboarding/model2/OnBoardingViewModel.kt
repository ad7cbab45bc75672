/*
 * Holds onboarding navigation state and the current carousel position as LiveData, and reports
 * carousel clicks as stats events. Nothing here writes navState or currentPosition, so both are
 * set from outside. Each click builds and sends its own event.
 */
package app.onboarding.model2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.onboarding.model.NavState
import app.prefs.DsslPreferences
import app.stats.StatsEvent
import app.stats.StatsPriority

class OnBoardingViewModel(
    @JvmField val sharedPrefUtil: DsslPreferences,
) : ViewModel() {
    private val _navState = MutableLiveData<NavState>()
    /**
     * Same object as _navState and typed mutable, so callers can write to it directly.
     */
    @JvmField val navState: MutableLiveData<NavState> = _navState

    /**
     * Starts at 0 and is updated only by callers.
     */
    val currentPosition = MutableLiveData(0)

    fun trackCarouselClick(tribe: String, currentItem: String) {
        // Every event shares this id, priority, kingdom, phylum and counter; only the tribe and
        // value1 arguments change between calls.
        val builder = StatsEvent.Builder(1620320L, StatsPriority.LOW)
        builder.kingdom = "act_dssl"
        builder.phylum = "click"
        builder.counter = "welcome_carousel_screen"
        builder.withTribe(tribe)
        builder.withValue1(currentItem)
        builder.build().send()
    }
}
