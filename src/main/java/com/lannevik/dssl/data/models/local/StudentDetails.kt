/*
 * Holds one student's profile, read from JSON through the Gson key names, and carries it between
 * Android components as a Parcelable. writeToParcel writes every field in constructor order. The
 * Parcel constructor, reached through CREATOR, reads the fields back in exactly that order.
 * Adding, removing or reordering a field means changing both, or later values are read into the
 * wrong properties. The nested ControlFlags and SchoolRegistrationDetails travel as their own
 * parcelables.
 */
package com.lannevik.dssl.data.models.local

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StudentDetails(
        @SerializedName("id") val id: Int,
        @SerializedName("is_primary") var isPrimary: Boolean = false,
        @SerializedName("full_name") val fullName: String,
        @SerializedName("first_name") val firstName: String,
        @SerializedName("city_id") val cityId: Int? = null,
        @SerializedName("city_name") val cityName: String,
        @SerializedName("school_uid") val schoolUid: String?,
        @SerializedName("school_name") val schoolName: String,
        @SerializedName("result_key") val resultKey: String?,
        @SerializedName("round2_result_key") val round2_resultKey: String?,
        @SerializedName("grade") val grade: String,
        @SerializedName("section") val section: String?,
        @SerializedName("roll_no") val rollNo: String?,
        @SerializedName("unlocked_coupon_code") val unlockedCouponCode: String?,
        @SerializedName("offline_result_key") val offlineResultKey: String?,
        @SerializedName("btc_type") val btcType: String?,
        @SerializedName("control_flags") val controlFlags: ControlFlags,
        @SerializedName("school_registration_details") val schoolRegistrationDetails: SchoolRegistrationDetails,
        @SerializedName("whatsapp_opt_in") val isWhatsAppOptIn: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentDetails> =

                object : Parcelable.Creator<StudentDetails> {
                    override fun createFromParcel(source: Parcel): StudentDetails =
                            StudentDetails(source)

                    // Returns an array of the requested size in which every slot is null.
                    override fun newArray(size: Int): Array<StudentDetails?> = arrayOfNulls(size)
                }
    }

    /**
     * Each read must line up with the matching write in writeToParcel. For the non-null fields,
     * `?: ""` turns a null string into an empty one. The `!!` on the two parcelables throws if a
     * null was written for them.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            1 == source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString() ?: "",
            source.readString(),
            source.readString() ?: "",
            source.readString(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readParcelable<ControlFlags>(ControlFlags::class.java.classLoader)!!,
            source.readParcelable<SchoolRegistrationDetails>(SchoolRegistrationDetails::class.java.classLoader)!!,
            1 == source.readInt()
    )

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Booleans go over as 1 or 0, and the constructor turns them back with `1 == readInt()`.
        dest.writeInt((if (isPrimary) 1 else 0))
        dest.writeString(fullName)
        dest.writeString(firstName)
        // writeValue tags the value with its type, so a null cityId is read back as null instead
        // of forcing a number.
        dest.writeValue(cityId)
        dest.writeString(cityName)
        dest.writeString(schoolUid)
        dest.writeString(schoolName)
        dest.writeString(resultKey)
        dest.writeString(round2_resultKey)
        dest.writeString(grade)
        dest.writeString(section)
        dest.writeString(rollNo)
        dest.writeString(unlockedCouponCode)
        dest.writeString(offlineResultKey)
        dest.writeString(btcType)
        // The caller's flags are passed on to the nested writes.
        dest.writeParcelable(controlFlags,flags)
        dest.writeParcelable(schoolRegistrationDetails,flags)
        dest.writeInt((if (isWhatsAppOptIn) 1 else 0))
    }
}
