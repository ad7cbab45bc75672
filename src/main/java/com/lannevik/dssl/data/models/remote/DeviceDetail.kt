/*
 * Describes one mobile device for Gson; only device_id may be null, and the key, manufacturer,
 * model and OS version are strings.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceDetail(
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("device_key")
    val deviceKey: String,
    @SerializedName("device_manufacturer")
    val deviceManufacturer: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("os_version")
    val osVersion: String

)
