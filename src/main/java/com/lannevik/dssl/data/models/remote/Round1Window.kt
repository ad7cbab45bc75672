/*
 * Holds the round-one closing time, read by Gson from closes_on as a Long.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round1Window(
    @SerializedName("closes_on")
    val closesOn: Long
)
