/*
 * Wraps the server's Configurations object, found under the JSON key configurations.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DsslConfiguration(
    @SerializedName("configurations")
    val configurations: Configurations
)
