/*
 * Gson request body that carries one result key, written under the JSON name result_key.
 */
package com.lannevik.dssl.offline_to_online.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttachResultKeyBody (@SerializedName(value = "result_key") var resultKey: String)
