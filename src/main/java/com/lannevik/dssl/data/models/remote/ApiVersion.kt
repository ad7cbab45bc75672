/*
 * Carries the app's version and upgrade settings, read from JSON by Gson with each snake_case key
 * mapped to a property.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVersion(
    @SerializedName("app_identifier")
    val appIdentifier: String,
    @SerializedName("api_version")
    val apiVersion: String,
    @SerializedName("minimum_android_version_code")
    val minimumAndroidVersionCode: String,
    @SerializedName("minimum_ios_version_code")
    val minimumIosVersionCode: String,
    @SerializedName("android_soft_update_version")
    val androidSoftUpdateVersion: String,
    @SerializedName("android_blacklisted_versions")
    val androidBlacklistedVersions: List<String>,
    @SerializedName("force_upgrade_title")
    var forceUpgradeTitle: String = "",
    @SerializedName("force_upgrade_body")
    var forceUpgradeMessage: String = ""
)
