/*
 * Holds the title, subtitle and message text that Gson maps from the same-named JSON keys.
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

data class R1ClosedBeforeR2Shortlisted(
    @SerializedName("title")
    val title: String, @SerializedName("subtitle")
    val subtitle: String, @SerializedName("message")
    val message: String
)
