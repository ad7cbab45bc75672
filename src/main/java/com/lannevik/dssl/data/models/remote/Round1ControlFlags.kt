/*
 * Gson maps a snake_case announcement flag and a nested window object into these camelCase fields.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round1ControlFlags(
    @SerializedName("is_round1_result_announced")
    val isRound1ResultAnnounced: Boolean,
    @SerializedName("round1_window")
    val round1Window: Round1Window
)
