/*
 * Wraps the list of StudentDetails that Gson reads from the JSON key user_profiles, with @Keep
 * preserving it for reflection.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.lannevik.dssl.data.models.local.StudentDetails
import com.google.gson.annotations.SerializedName

@Keep
data class UserProfiles(
    @SerializedName("user_profiles")
    val userProfiles: List<StudentDetails>
)
