/*
 * Gson-mapped reply to attaching a result key: a success flag plus a message and a title, each
 * read by its JSON name.
 */
package com.lannevik.dssl.offline_to_online.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttachResultKey (@SerializedName(value = "status")var status: Boolean,
                            @SerializedName(value = "message") var message: String,
                            @SerializedName(value = "title") var title: String)
