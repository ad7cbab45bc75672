/*
 * Maps the JSON keys title, subtitle and message onto three strings, in a plain class that is not
 * a data class.
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

class R1ClosedR1NotShortlistedUser(
    @SerializedName("title")
    val title: String, @SerializedName("subtitle")
    val subtitle: String, @SerializedName("message")
    val message: String
)
