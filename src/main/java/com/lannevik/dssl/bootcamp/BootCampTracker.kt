package com.lannevik.dssl.bootcamp

/**
 * Follows the student's boot camp offer (the rewards unlocked by taking the round 1 test).
 */
interface BootCampTracker {
    /** Reads what is known of the offer so far; called when the home screen is built. */
    fun initialize()

    /** Called when the home data shows the test taken: records the offer as unlocked, once. */
    fun refresh()
}
