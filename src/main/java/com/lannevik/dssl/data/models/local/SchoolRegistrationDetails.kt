/*
 * Count and message pair that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. It writes the int and then the string, and reads them back in the
 * same order.
 */
package com.lannevik.dssl.data.models.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SchoolRegistrationDetails(
        @SerializedName("count") val count: Int,
        @SerializedName("message") val message: String
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: ""
    )

    /**
     * The write order must match the constructor's read order, int first and then string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeInt(count)
        this.writeString(message)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SchoolRegistrationDetails> = object : Parcelable.Creator<SchoolRegistrationDetails> {
            override fun createFromParcel(source: Parcel): SchoolRegistrationDetails = SchoolRegistrationDetails(source)
            override fun newArray(size: Int): Array<SchoolRegistrationDetails?> = arrayOfNulls(size)
        }
    }
}
