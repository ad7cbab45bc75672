/*
 * Gson model for a JSON body with image and username strings, a numeric event id, several optional
 * string fields and a required showPopUp flag; as a data class it compares and hashes by all of
 * them.
 */
package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * showPopUp has no default, so Kotlin makes no no-argument constructor and Gson builds instances
 * without running one, leaving keys absent from the JSON unset rather than at these defaults.
 */
@Keep
data class JSReaderBody(
    @field:SerializedName("image")
    val image: String = "",

    @field:SerializedName("username")
    val userName: String = "",

    @field:SerializedName("u_event_id")
    val eventId: Long? = null,

    @field:SerializedName("m_priority")
    val priority: String? = null,

    @field:SerializedName("phylum")
    val phylum: String? = null,

    @field:SerializedName("counter")
    val counter: String? = null,

    @field:SerializedName("tribe")
    val tribe: String? = null,

    @field:SerializedName("family")
    val family: String? = null,

    @field:SerializedName("form")
    val form: String? = null,

    @field:SerializedName("variety")
    val variety: String? = null,

    @field:SerializedName("genus")
    val genus: String? = null,

    @field:SerializedName("species")
    val species: String? = null,

    @field:SerializedName("record")
    val record: String? = null,

    @field:SerializedName("value1")
    val value1: String? = null,

    @field:SerializedName("value2")
    val value2: String? = null,

    @field:SerializedName("value3")
    val value3: String? = null,

    @field:SerializedName("showPopUp")
    val showPopUp: Boolean
)
