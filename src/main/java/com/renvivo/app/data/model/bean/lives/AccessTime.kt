/*
 * Parcels a list of TimeInfo entries plus an optional week number. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: list size, each TimeInfo, then
 * the week presence flag and its value.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable

data class AccessTime (
    val list:ArrayList<TimeInfo>,
    val week: Int?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(dest, flags)
        }
        // 可空的week：先写是否存在的标记，再写值
        if (week == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(week)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessTime> {
        override fun createFromParcel(parcel: Parcel): AccessTime {
            val listSize = parcel.readInt()
            val list = ArrayList<TimeInfo>(listSize)
            repeat(listSize) {
                list.add(TimeInfo.CREATOR.createFromParcel(parcel))
            }
            // The flag is read first because Kotlin evaluates the condition before the branch;
            // flag 0 gives a null week, otherwise the next int is used, e.g. ints 1, 3 give week
            // 3.
            return AccessTime(list, if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<AccessTime?> {
            return arrayOfNulls(size)
        }
    }
}
