package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * showPopUp is the only field without a default, so every construction must pass it; eventId is a
 * nullable Long, image and userName default to empty strings.
 */
@Keep
data class JSReaderBody(
    @field:b("image")
    val image: String = "",

    @field:b("username")
    val userName: String = "",

    @field:b("u_event_id")
    val eventId: Long? = null,

    @field:b("m_priority")
    val priority: String? = null,

    @field:b("phylum")
    val phylum: String? = null,

    @field:b("counter")
    val counter: String? = null,

    @field:b("tribe")
    val tribe: String? = null,

    @field:b("family")
    val family: String? = null,

    @field:b("form")
    val form: String? = null,

    @field:b("variety")
    val variety: String? = null,

    @field:b("genus")
    val genus: String? = null,

    @field:b("species")
    val species: String? = null,

    @field:b("record")
    val record: String? = null,

    @field:b("value1")
    val value1: String? = null,

    @field:b("value2")
    val value2: String? = null,

    @field:b("value3")
    val value3: String? = null,

    @field:b("showPopUp")
    val showPopUp: Boolean
)
