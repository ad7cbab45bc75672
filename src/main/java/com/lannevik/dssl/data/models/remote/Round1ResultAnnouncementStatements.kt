/*
 * Holds two strings Gson reads from the "not_attended" and "attended" JSON keys.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Round1ResultAnnouncementStatements(
    @SerializedName("not_attended")
    val notAttended: String,
    @SerializedName("attended")
    val attended: String
)
