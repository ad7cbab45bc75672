/*
 * Maps title, subtitle and message from JSON into strings; @Keep stops them from being renamed
 * when the app is shrunk.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class R1ClosedR2ClosedMissedR1R2(
    @SerializedName("title")
    val title: String, @SerializedName("subtitle")
    val subtitle: String, @SerializedName("message")
    val message: String
)
