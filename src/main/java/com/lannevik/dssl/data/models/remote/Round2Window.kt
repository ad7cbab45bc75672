/*
 * Holds round-two opening and closing times, read by Gson from JSON as Long values.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round2Window(
    @SerializedName("opens_on")
    val opensOn: Long,

    @SerializedName("closes_on")
    val closesOn: Long
)
