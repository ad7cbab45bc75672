/*
 * Carries an event id, a counter string and a tribe string as a Parcelable value. The secondary
 * constructor reads the fields in the same order that writeToParcel writes them, and CREATOR
 * passes each parcel to that constructor.
 */
package com.lannevik.dssl.notification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class NotificationClickStatDetails(
    val eventId: Long,
    val counter: String,
    val tribe: String = ""
) : Parcelable {
    /**
     * A null string read from the parcel becomes empty, so both string fields are never null after
     * unparcelling.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(eventId)
            writeString(counter)
            writeString(tribe)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationClickStatDetails> = object : Parcelable.Creator<NotificationClickStatDetails> {
            override fun createFromParcel(source: Parcel): NotificationClickStatDetails = NotificationClickStatDetails(source)
            override fun newArray(size: Int): Array<NotificationClickStatDetails?> = kotlin.arrayOfNulls(size)
        }
    }
}
