/*
 * Plain class holding title, subtitle and message strings that Gson maps from JSON keys.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class R2OpenR2Shortlisted(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
