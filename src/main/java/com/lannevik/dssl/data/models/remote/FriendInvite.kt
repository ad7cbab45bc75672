/*
 * Holds the friend-invite share URLs, one for Android and one for iOS.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendInvite(
    @SerializedName("android_share_url")
    val androidShareUrl: String,
    @SerializedName("ios_share_url")
    val iosShareUrl: String
)
