/*
 * Holds a list of camera access entries and a server time, and sends them between Android
 * components through a Parcel. writeToParcel writes the count, then each camera, then the time,
 * and the Parcel constructor (called by CREATOR) must read them back in that same order.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

data class CameraAccessTimeResponse(
    val accessList: ArrayList<MonitorCamera>,
    val serverTime: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        ArrayList<MonitorCamera>().apply {
            // The count is read first, so a count of zero gives an empty list before the server
            // time is read.
            val size = parcel.readInt()
            repeat(size) {
                add(MonitorCamera.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accessList.size)
        accessList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(serverTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CameraAccessTimeResponse> {
        override fun createFromParcel(parcel: Parcel): CameraAccessTimeResponse {
            return CameraAccessTimeResponse(parcel)
        }

        override fun newArray(size: Int): Array<CameraAccessTimeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
