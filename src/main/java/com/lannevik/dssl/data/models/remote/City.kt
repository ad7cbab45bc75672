/*
 * Describes one city read from JSON and offers its name for search through Searchable.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class City(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("aliases")
    val aliases: List<String> = emptyList(),
    @SerializedName("popular_city")
    val popular_city: Boolean = false,
) : Searchable {
    /**
     * Search matches on name only; aliases are not returned here.
     */
    override fun getSearchableName(): String = name
}
