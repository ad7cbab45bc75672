/*
 * Gson fills its title, subtitle and message from JSON keys of the same names.
 */
package com.lannevik.dssl.data.models.remote

import com.google.gson.annotations.SerializedName

class R2ResultsAnnouncedR1NotShortlisted(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("message")
    val message: String
)
