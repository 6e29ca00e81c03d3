/*
 * Holds a camera or live-stream entry on top of RenvivoCamera and makes it Parcelable. Identity
 * switches on type: type 0 compares and hashes by the inherited Key, any other type by liveId.
 * Parcel writing and reading cover only the eight constructor properties, in one fixed order.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

import com.renvivo.sdk.RenvivoCamera

data class RenvivoYsyCameraModel(
    var type: Int = 0,
    var platform: Int = 0,
    var liveId: String? = null,
    var ysyName: String? = null,
    var picUrl: String? = null,
    var rtmpUrl: String? = null,
    var serviceTime: String? = null,
    var liveMode: Int = 1
) : RenvivoCamera(), Parcelable {
    override fun equals(other: Any?): Boolean {
        if (other is RenvivoYsyCameraModel) {
            // Each branch checks a single identifier, so two entries with equal Key (type 0) or
            // equal liveId are equal even if their URLs or names differ.
            return if (this.type == 0) {
                this.Key == other.Key
            } else {
                this.liveId == other.liveId
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return if (this.type == 0) {
            31 + this.Key.hashCode()
        } else {
            // A null liveId hashes as 31, matching equals, where two null liveIds compare equal.
            31 + (this.liveId?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        return "RenvivoYsyCameraModel(type=$type, platform=$platform, liveId=$liveId, ysyName=$ysyName, picUrl=$picUrl, rtmpUrl=$rtmpUrl, serviceTime=$serviceTime, liveMode=$liveMode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(platform)
        parcel.writeString(liveId)
        parcel.writeString(ysyName)
        parcel.writeString(picUrl)
        parcel.writeString(rtmpUrl)
        parcel.writeString(serviceTime)
        parcel.writeInt(liveMode)
    }

    companion object CREATOR : Parcelable.Creator<RenvivoYsyCameraModel> {
        override fun createFromParcel(parcel: Parcel): RenvivoYsyCameraModel {
            // Arguments are positional and must follow writeToParcel's order: two ints, five
            // strings, then liveMode.
            return RenvivoYsyCameraModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RenvivoYsyCameraModel?> {
            return arrayOfNulls(size)
        }
    }

}
