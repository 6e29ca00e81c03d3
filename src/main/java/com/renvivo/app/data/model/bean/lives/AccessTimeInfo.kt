/*
 * Parcels access-time settings: a list of AccessTime entries, a nullable holiday-skipping flag and
 * a nullable type. Each nested AccessTime writes and reads its own fields in place, so this
 * class's reads pick up right after the last nested entry.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

data class AccessTimeInfo(
    val accessTimes:ArrayList<AccessTime>,
    val skipHolidays:Boolean?,
    val type:Int?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 先写accessTimes的数量
        dest.writeInt(accessTimes.size)
        // 写accessTimes
        for (item in accessTimes) {
            item.writeToParcel(dest, flags)
        }

        // 处理可空的Boolean
        if (skipHolidays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present Boolean takes two ints, the presence flag 1 and then 1 for true or 0 for
            // false; null takes only the single 0.
            dest.writeInt(if (skipHolidays) 1 else 0)
        }

        // 处理可空的Int
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessTimeInfo> {
        override fun createFromParcel(parcel: Parcel): AccessTimeInfo {
            // 读取accessTimes
            val size = parcel.readInt()
            // Size comes from the count written first; a zero count yields an empty list and no
            // nested reads.
            val accessTimes = ArrayList<AccessTime>(size)
            repeat(size) {
                accessTimes.add(AccessTime.CREATOR.createFromParcel(parcel))
            }
            // 读取skipHolidays
            val skipHolidays: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // 读取type
            val type: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            // 返回AccessTimeInfo对象
            return AccessTimeInfo(
                accessTimes = accessTimes,
                skipHolidays = skipHolidays,
                type = type
            )
        }

        override fun newArray(size: Int): Array<AccessTimeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
