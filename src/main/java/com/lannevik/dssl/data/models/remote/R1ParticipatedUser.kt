/*
 * Gson maps title, subtitle and message into it; as a plain class it lacks data-class equals and
 * copy.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class R1ParticipatedUser(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
