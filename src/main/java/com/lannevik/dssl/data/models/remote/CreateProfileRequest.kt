/*
 * Pairs a UserProfileRequest with a nullable root_oidc_token, both mapped to snake_case JSON keys
 * for Gson.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateProfileRequest(
    @SerializedName("user_profile")
    var userProfile: UserProfileRequest,
    @SerializedName("root_oidc_token")
    var root_oidc_token: String?
)
