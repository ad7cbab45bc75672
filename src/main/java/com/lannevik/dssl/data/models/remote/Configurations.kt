/*
 * Gathers remote configuration that Gson reads from JSON: the profile limit, rating and invite
 * settings, and control flags and statements for two rounds, each held in its own nested model.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Round two announcement statements arrive as a plain string list, while round one's use a nested
 * type.
 */
@Keep
data class Configurations(
    @SerializedName("user_profiles_maximum_limit")
    val userProfileMaxLimit: Int,
    @SerializedName("enable_android_inapp_rating")
    val isInAppRatingEnabled: Boolean,
    @SerializedName("friend_invite")
    val friendInvite: FriendInvite,
    @SerializedName("round1_control_flags")
    val round1ControlFlags: Round1ControlFlags,
    @SerializedName("round2_control_flags")
    val round2ControlFlags: Round2ControlFlags,
    @SerializedName("round2_result_announcement_statements")
    val round2ResultAnnouncementStatements: List<String>,
    @SerializedName("round1_result_announcement_statements")
    val round1ResultAnnouncementStatements: Round1ResultAnnouncementStatements,
    @SerializedName("round1_statements")
    val round1Statements: Round1Statements,
    @SerializedName("round2_statements")
    val round2Statements: Round2Statements
)
