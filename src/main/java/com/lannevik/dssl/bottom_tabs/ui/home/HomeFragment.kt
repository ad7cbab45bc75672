package com.lannevik.dssl.bottom_tabs.ui.home

import android.os.Bundle

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.home.listeners.HomeViewModel
import app.stats.StatsEvent
import app.stats.StatsPriority

class HomeFragment : Fragment() {

    private val homeViewModel by viewModel<HomeViewModel>()

    /**
     * Both trackers start as no-ops, so calling one before onActivityCreated sends nothing.
     */
    var winnerListTrackerA: () -> Unit = {}

    var winnerListTrackerB: () -> Unit = {}

    /**
     * Value and outcome default to empty strings. Every event goes under kingdom "act_dssl".
     */
    fun trackEvent(
        element_Id: Long,
        priority: StatsPriority,
        type: String,
        action: String,
        label: String,
        element_Value: String = "",
        element_Outcome: String = ""
    ) {
        StatsEvent.Builder(element_Id, priority)
            .withKingdom("act_dssl")
            .withPhylum(type)
            .withCounter(action)
            .withTribe(label)
            .withClass(element_Value)
            .withValue(element_Outcome)
            .build()
            .send()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The round states are captured now, not read again when the tracker runs
        val isRound1Completed = homeViewModel.isRound1Completed == true
        val isRound2Completed = homeViewModel.isRound2Completed == true

        // The label carries round 1 and the value carries round 2. For example, round 1 true and
        // round 2 null give "completed" and "missed".
        winnerListTrackerA = {
            trackEvent(
                1621201,
                StatsPriority.LOW,
                "click",
                "click_round_2_winner_list",
                if (isRound1Completed) "completed" else "missed",
                if (isRound2Completed) "completed" else "missed"
            )

        }

        winnerListTrackerB = {
            trackEvent(
                1621201,
                StatsPriority.LOW,
                "click",
                "click_round_2_winner_list",
                if (isRound1Completed) "completed" else "missed",
                if (isRound2Completed) "completed" else "missed"
            )

        }
    }
}
