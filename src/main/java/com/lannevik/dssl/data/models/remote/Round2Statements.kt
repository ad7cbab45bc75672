/*
 * Gathers the ten round-two statement objects Gson reads from the JSON keys given in each
 * SerializedName. Each key names one case, combining round state (open, closed, results announced)
 * with the user's standing (shortlisted, participated, missed, limit exceeded).
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so equals compares identity and there is no generated
 * copy, toString or component functions.
 */
class Round2Statements (
    @SerializedName("r1_closed_before_r2_shortlisted")
    val r1ClosedBeforeR2Shortlisted: R1ClosedBeforeR2Shortlisted,

    @SerializedName("r2_closed_r2_not_shortlisted")
    val r2ClosedR2NotShortlisted: R2ClosedR2NotShortlisted,

    @SerializedName("r2_results_announced_r1_not_shortlisted")
    val r2ResultsAnnouncedR1NotShortlisted: R2ResultsAnnouncedR1NotShortlisted,

    @SerializedName("r2_open_r2_shortlisted")
    val r2OpenR2Shortlisted: R2OpenR2Shortlisted,

    @SerializedName("r2_open_r2_participated_user")
    val r2OpenR2ParticipatedUser: R2OpenR2ParticipatedUser,

    @SerializedName("r2_open_r2_limit_exceeded")
    val r2OpenR2LimitExceeded: R2OpenR2LimitExceeded,

    @SerializedName("r2_closed_missed_r2")
    val r2ClosedMissedR2: R2ClosedMissedR2,

    @SerializedName("r2_winners_list")
    val r2WinnersList: R2WinnersList,

    @SerializedName("r1_closed_r2_closed_missed_r1_r2")
    val r1ClosedR2ClosedMissedR1R2: R1ClosedR2ClosedMissedR1R2,

    @SerializedName("r2_winners_list_missed_r1_r2")
    val r2WinnersListMissedR1R2: R2WinnersListMissedR1R2
)
