/*
 * Groups the five round-one statement objects that Gson fills from the JSON keys given in each
 * SerializedName, one object for each participation or closure case of a user.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round1Statements (
    @SerializedName("r1_participated_user")
    val r1ParticipatedUser: R1ParticipatedUser,

    @SerializedName("r1_missed_user")
    val r1MissedUser: R1MissedUser,

    @SerializedName("r1_closed_r1_participated_user")
    val r1ClosedR1ParticipatedUser: R1ClosedR1ParticipatedUser,

    @SerializedName("r1_closed_r1_not_shortlisted_user")
    val r1ClosedR1NotShortlistedUser: R1ClosedR1NotShortlistedUser,

    @SerializedName("r1_closed_missed_r1")
    val r1ClosedMissedR1: R1ClosedMissedR1
)
