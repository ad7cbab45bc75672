package com.lannevik.dssl.bottom_tabs.ui.home

import app.stats.StatsPriority

/**
 * Click on the round 2 winners list, for a student who missed round 1: logs which rounds the
 * student took ("completed" or "missed").
 */
class MissedRound1WinnersListAction(
    private val round1Taken: Boolean,
    private val round2Taken: Boolean,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() = trackWinnersListClick(fragment, round1Taken, round2Taken)
}

/**
 * Click on the round 2 winners list once round 2 results are out; logs as above.
 */
class Round2WinnersListAction(
    private val round1Taken: Boolean,
    private val round2Taken: Boolean,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() = trackWinnersListClick(fragment, round1Taken, round2Taken)
}

private fun trackWinnersListClick(fragment: HomeFragment, round1Taken: Boolean, round2Taken: Boolean) {
    fragment.trackEvent(
        1621201,
        StatsPriority.LOW,
        "click",
        "click_round_2_winner_list",
        if (round1Taken) "completed" else "missed",
        if (round2Taken) "completed" else "missed"
    )
}
