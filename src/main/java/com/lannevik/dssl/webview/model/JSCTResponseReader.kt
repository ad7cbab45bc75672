/*
 * Gson envelope pairing a message name with a JSCTReaderBody; both stay null when omitted.
 */
package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class JSCTResponseReader(
    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("body")
    val body: JSCTReaderBody? = null
)
