/*
 * Wraps the list of cities found under the JSON key "cities".
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Cities(
    @SerializedName("cities")
    val cities: List<City>,
)
