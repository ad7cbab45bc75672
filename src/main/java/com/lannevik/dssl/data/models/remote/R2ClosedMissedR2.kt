/*
 * Holds title, subtitle and message text parsed by Gson from the identically named JSON keys.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class R2ClosedMissedR2(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
