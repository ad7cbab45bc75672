/*
 * Gson-mapped title, subtitle and message strings, with data-class equality and copy.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class R2OpenR2ParticipatedUser(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
