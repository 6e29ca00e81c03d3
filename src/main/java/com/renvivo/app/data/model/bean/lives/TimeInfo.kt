/*
 * Carries start and end time strings so they can be passed inside Android Parcels; writing and
 * reading both use the order endTime, then startTime.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

data class TimeInfo(
    val endTime:String?,
    val startTime:String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endTime)
        parcel.writeString(startTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TimeInfo> {
        override fun createFromParcel(parcel: Parcel): TimeInfo {
            // The reads follow the write order, so endTime comes first, which matches the
            // constructor's parameter order; swapping them would swap the two fields.
            return TimeInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TimeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeInfo> = Creator()
    }

}
