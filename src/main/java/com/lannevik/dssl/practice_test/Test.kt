/*
 * Describes one practice test and implements Parcelable so it can travel in an Intent bundle. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. Each boolean is
 * stored as one byte, 1 or 0. Reordering either side shifts every later field.
 */
package com.lannevik.dssl.practice_test

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Test(
    val id: Int,
    val title: String?,
    val is_timed: Boolean,
    val grade_group: String?,
    val time_allowed: Int,
    val practice_assignment_id: String?,
    val is_already_taken: Boolean,
    val is_locked: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeByte(if (is_timed) 1 else 0)
        parcel.writeString(grade_group)
        parcel.writeInt(time_allowed)
        parcel.writeString(practice_assignment_id)
        parcel.writeByte(if (is_already_taken) 1 else 0)
        parcel.writeByte(if (is_locked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Test> {
        override fun createFromParcel(parcel: Parcel): Test {
            return Test(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, for Parcel when it unpacks arrays of
         * Test.
         */
        override fun newArray(size: Int): Array<Test?> {
            return arrayOfNulls(size)
        }
    }
}
