/*
 * Wraps one DeviceDetail under the JSON key mobile_device, giving a nested body.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceDetailsBody(
    @SerializedName("mobile_device")
    val mobileDevice: DeviceDetail
)
