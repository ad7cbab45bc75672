/*
 * Carries round-two status from JSON: whether results are announced, the result link, and a nested
 * window with opening and closing times.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round2ControlFlags (
    @SerializedName("is_round2_result_announced")
    val isRound2ResultAnnounced: Boolean,

    @SerializedName("result_url")
    val resultUrl: String,

    @SerializedName("round2_window")
    val round2Window: Round2Window
)
