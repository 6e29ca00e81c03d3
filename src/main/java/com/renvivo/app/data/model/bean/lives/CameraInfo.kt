/*
 * Describes one camera entry with a default for every field, and turns it into a Parcel and back.
 * Fields are written and read in the same order: url, cover and name as strings, then parentCount
 * and onLine as ints.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

data class CameraInfo(
    val url: String = "",
    val cover: String = "",
    val name: String = "",
    val parentCount: Int = 0,
    val onLine: Int = 0
) : Parcelable {
    /**
     * Each readString result is forced non-null, so a Parcel with a null string in any of these
     * slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(cover)
        parcel.writeString(name)
        parcel.writeInt(parentCount)
        parcel.writeInt(onLine)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CameraInfo> {
        override fun createFromParcel(parcel: Parcel): CameraInfo {
            return CameraInfo(parcel)
        }

        override fun newArray(size: Int): Array<CameraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
