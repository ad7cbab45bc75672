/*
 * Holds the server's version reply, parsed by Gson, including server time, minimum SDK and
 * mincode. When min_sdk_version, mincode or android are absent, they read as 0, 0 and null.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class DsslAppVersion(
    @SerializedName("api_version")
    val apiVersion: ApiVersion,
    @SerializedName("server_time")
    val serverTime: Long,
    @SerializedName("min_sdk_version")
    val minSdkVersion: Int = 0,
    @SerializedName("mincode")
    val mincode: Int = 0,
    /** Per app version code, what that version needs, e.g. {"344": {"min_version": 350}}. */
    @SerializedName("android")
    val android: JsonObject? = null
)
