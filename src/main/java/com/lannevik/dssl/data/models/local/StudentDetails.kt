package com.lannevik.dssl.data.models.local

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class StudentDetails(
        @b("id") val id: Int,
        @b("is_primary") var isPrimary: Boolean = false,
        @b("full_name") val fullName: String,
        @b("first_name") val firstName: String,
        @b("city_id") val cityId: Int? = null,
        @b("city_name") val cityName: String,
        @b("school_uid") val schoolUid: String?,
        @b("school_name") val schoolName: String,
        @b("result_key") val resultKey: String?,
        @b("round2_result_key") val round2_resultKey: String?,
        @b("grade") val grade: String,
        @b("section") val section: String?,
        @b("roll_no") val rollNo: String?,
        @b("unlocked_coupon_code") val unlockedCouponCode: String?,
        @b("offline_result_key") val offlineResultKey: String?,
        @b("btc_type") val btcType: String?,
        @b("control_flags") val controlFlags: ControlFlags,
        @b("school_registration_details") val schoolRegistrationDetails: SchoolRegistrationDetails,
        @b("whatsapp_opt_in") val isWhatsAppOptIn: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentDetails> =

                object : Parcelable.Creator<StudentDetails> {
                    override fun createFromParcel(source: Parcel): StudentDetails =
                            StudentDetails(source)

                    override fun newArray(size: Int): Array<StudentDetails?> = arrayOfNulls(size)
                }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. A null round2_resultKey, offlineResultKey or btcType comes back as
     * an empty string.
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

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Booleans travel as 1 or 0, and the reader treats any value other than 1 as false.
        dest.writeInt((if (isPrimary) 1 else 0))
        dest.writeString(fullName)
        dest.writeString(firstName)
        // writeValue keeps a null cityId distinct from 0, which writeInt could not.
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
        // Both nested objects must be non-null here, because the reader asserts non-null with !!
        // and would throw.
        dest.writeParcelable(controlFlags,flags)
        dest.writeParcelable(schoolRegistrationDetails,flags)
        dest.writeInt((if (isWhatsAppOptIn) 1 else 0))
    }
}
