/*
 * Gson model of one result key entry, where the name and the key may be null and is_used maps to a
 * plain boolean.
 */
package com.lannevik.dssl.offline_to_online.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultKey (@SerializedName(value = "name") var name: String?,
                        @SerializedName(value = "result_key") var resultKey: String?,
                        @SerializedName(value = "is_used") var isUsed: Boolean)
