/*
 * Gson wrapper that maps the JSON array result_keys onto a list of ResultKey entries.
 */
package com.lannevik.dssl.offline_to_online.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultKeys (@SerializedName(value = "result_keys") var resultKeys: List<ResultKey>)
