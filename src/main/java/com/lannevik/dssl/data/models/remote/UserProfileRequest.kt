/*
 * Holds a user's profile fields for Gson serialization, mapping each property to a snake_case JSON
 * key.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserProfileRequest(
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("city_id")
    val cityId: Int?=null,
    @SerializedName("school_name")
    val schoolName: String,
    @SerializedName("school_uid")
    val schoolUid: String?,
    @SerializedName("grade")
    val grade: String,
    @SerializedName("section")
    val section: String?,
    @SerializedName("roll_no")
    val rollNo: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("identity_account_id")
    val identity_account_id: String?,
    @SerializedName("whatsapp_opt_in")
    val whatsapp_opt_in: Boolean?
)
