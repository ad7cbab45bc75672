/*
 * Groups a city's id and name with the list of schools Gson reads for that city.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Schools (
    @SerializedName("city_id")
    var cityId: Int,

    @SerializedName("city_name")
    var cityName: String,

    @SerializedName("schools")
    var schools: List<School>
)
