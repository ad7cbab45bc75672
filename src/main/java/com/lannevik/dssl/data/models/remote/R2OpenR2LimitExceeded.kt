/*
 * Holds a title, subtitle and message that Gson reads from same-named JSON fields.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from removal during minification.
 */
@Keep
data class R2OpenR2LimitExceeded(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
