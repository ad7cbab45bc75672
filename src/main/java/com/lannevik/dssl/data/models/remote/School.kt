/*
 * Describes one school from JSON and gives its name to search through Searchable. Equals and
 * hashCode are written by hand so the aliases array is compared by content.
 */
package com.lannevik.dssl.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class School (
    @SerializedName("school_uid")
    var schoolUid: String?,

    @SerializedName("name")
    var name: String,

    @SerializedName("aliases")
    var aliases: Array<String> = arrayOf()
): Searchable {

    override fun getSearchableName(): String = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as School

        if (schoolUid != other.schoolUid) return false
        if (name != other.name) return false
        // contentEquals compares alias elements, so separate arrays with equal aliases match.
        if (!aliases.contentEquals(other.aliases)) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable String gives 0 for null, so a missing schoolUid still hashes.
        var result = schoolUid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + aliases.contentHashCode()
        return result
    }
}
