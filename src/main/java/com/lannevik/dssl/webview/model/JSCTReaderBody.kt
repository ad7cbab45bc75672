/*
 * Gson model for a JSON body whose keys contain spaces or mixed case, mapped to properties through
 * SerializedName, each defaulting to an empty string.
 */
package com.lannevik.dssl.webview.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming these fields, which Gson sets by reflection;
 * since every parameter has a default, Gson can use the no-argument constructor.
 */
@Keep
class JSCTReaderBody(
    @field:SerializedName("Event Name")
    val eventName: String = "",
    @field:SerializedName("Product")
    val product: String = "",
    @field:SerializedName("Event Action")
    val eventAction: String = "",
    @field:SerializedName("Student_Id")
    val studentId: String = "",
    @field:SerializedName("grade")
    val grade: String = "",
    @field:SerializedName("Result declared")
    val resultDeclared: String = "",
    @field:SerializedName("Result date")
    val resultDate: String = ""
)
