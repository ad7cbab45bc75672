/*
 * Nine boolean flags that Gson fills from the JSON keys named in SerializedName and that can
 * travel between Android components as a Parcelable. Each flag is written as an int, 1 or 0, in
 * declaration order, and the Parcel constructor reads them back in that same order. Any stored
 * value other than 1 reads back as false. Keep stops shrinking from renaming the fields that Gson
 * matches by reflection.
 */
package com.lannevik.dssl.data.models.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ControlFlags(
    @SerializedName("has_main_test_completed") val hasMainTestCompleted: Boolean,
    @SerializedName("assessment_retake_limit_reached") val assessmentRetakeLimitReached: Boolean,
    @SerializedName("disable_online_test") val disableOnlineTest: Boolean,
    @SerializedName("is_shortlisted_for_round2") val isShortListedForRound2: Boolean,
    @SerializedName("has_round2_test_completed") val hasRound2TestCompleted: Boolean,
    @SerializedName("round2_retake_limit_reached") val round2RetakeLimitReached: Boolean,
    @SerializedName("has_all_practice_tests_completed") val hasAllPracticeTestsCompleted: Boolean,
    @SerializedName("has_redeemed_coupon_btla") val hasRedeemedCouponOnBtla: Boolean,
    @SerializedName("has_seen_result_btla") val hasSeenResultOnBtla: Boolean
) : Parcelable {
    /**
     * The reads must stay in the exact order of writeToParcel, because the parcel carries no field
     * names and a swap would silently move values between flags.
     */
    constructor(source: Parcel) : this(
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt()
    )

    /**
     * Adding a flag means adding a write here and a read in the constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeInt((if (hasMainTestCompleted) 1 else 0))
        this.writeInt((if (assessmentRetakeLimitReached) 1 else 0))
        this.writeInt((if (disableOnlineTest) 1 else 0))
        this.writeInt((if (isShortListedForRound2) 1 else 0))
        this.writeInt((if (hasRound2TestCompleted) 1 else 0))
        this.writeInt((if (round2RetakeLimitReached) 1 else 0))
        this.writeInt((if (hasAllPracticeTestsCompleted) 1 else 0))
        this.writeInt((if (hasRedeemedCouponOnBtla) 1 else 0))
        this.writeInt((if (hasSeenResultOnBtla) 1 else 0))
    }

    /**
     * Zero declares that no file descriptors are inside.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR = ControlFlagsCreator()
    }

    class ControlFlagsCreator: Parcelable.Creator<ControlFlags> {
        override fun createFromParcel(source: Parcel): ControlFlags = ControlFlags(source)
        override fun newArray(size: Int): Array<ControlFlags?> = arrayOfNulls(size)
    }
}
