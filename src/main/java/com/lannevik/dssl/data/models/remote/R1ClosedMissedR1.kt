/*
 * Carries title, subtitle and message strings from JSON; since it is not a data class, it has no
 * generated equals or copy.
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

class R1ClosedMissedR1(
    @SerializedName("title")
    val title: String, @SerializedName("subtitle")
    val subtitle: String, @SerializedName("message")
    val message: String
)
