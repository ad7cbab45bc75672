/*
 * Gson envelope pairing a message name with a JSReaderBody, compared by both values.
 */
package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JSResponseReader(
    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("body")
    val body: JSReaderBody? = null
)
