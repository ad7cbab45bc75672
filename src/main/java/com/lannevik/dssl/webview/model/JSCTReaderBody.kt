package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from code shrinking; every field defaults to an empty string rather than null.
 */
@Keep
class JSCTReaderBody(
    @field:b("Event Name")
    val eventName: String = "",
    @field:b("Product")
    val product: String = "",
    @field:b("Event Action")
    val eventAction: String = "",
    @field:b("Student_Id")
    val studentId: String = "",
    @field:b("grade")
    val grade: String = "",
    @field:b("Result declared")
    val resultDeclared: String = "",
    @field:b("Result date")
    val resultDate: String = ""
)
