/*
 * Describes one media item of a moment: cover, URLs, size, type, duration and play type. As a
 * Parcelable it moves between Android components. writeToParcel and CREATOR must handle the eight
 * fields in the same order. Only duration is nullable, so only duration carries a presence flag.
 */
package com.renvivo.app.data.model.bean.moment

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class MomentMedia(
    val cover: String = "",
    val fileSize: Long = 0,
    val id: String = "",
    val type: Int = 1,
    val url: String = "",
    val originUrl: String = "",
    val duration: Long? = 0L,
    val videoPlayType: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<MomentMedia> = object : Creator<MomentMedia> {
            override fun createFromParcel(parcel: Parcel): MomentMedia {
                // The non-null assertions match the string fields, which are non-null, so
                // writeToParcel always writes real strings in slots 0, 2, 4 and 5.
                return MomentMedia(
                    parcel.readString()!!,                                  // 0
                    parcel.readLong(),                                      // 1
                    parcel.readString()!!,                                  // 2
                    parcel.readInt(),                                       // 3
                    parcel.readString()!!,                                  // 4
                    parcel.readString()!!,                                  // 5
                    if (parcel.readInt() == 0) null else parcel.readLong(), // 6
                    parcel.readInt()                                        // 7
                )
            }

            override fun newArray(size: Int): Array<MomentMedia?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.cover)
        parcel.writeLong(this.fileSize)
        parcel.writeString(this.id)
        parcel.writeInt(this.type)
        parcel.writeString(this.url)
        parcel.writeString(this.originUrl)
        // duration defaults to 0L but may be null, so a 1 or 0 flag comes first; with 0, no long
        // follows.
        duration?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // videoPlayType is written last, matching readInt at slot 7.
        parcel.writeInt(this.videoPlayType)
    }
}
