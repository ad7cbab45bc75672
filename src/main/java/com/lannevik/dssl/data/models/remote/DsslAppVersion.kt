package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DsslAppVersion(
    @SerializedName("api_version")
    val apiVersion: ApiVersion,
    @SerializedName("server_time")
    val serverTime: Long
)
