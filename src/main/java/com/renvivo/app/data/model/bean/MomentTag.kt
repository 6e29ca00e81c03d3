/*
 * Parcelable tag record whose identity is labelId plus type only, so name and the mutable
 * isSelected flag never affect equality or hashing; it writes and reads its four fields in one
 * fixed order.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class MomentTag(
    val labelId: String,
    val name: String,
    val type: Int,
    var isSelected: Boolean = false
):Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other !is MomentTag) return false
        return other.labelId==labelId&&other.type==type
    }

    override fun hashCode(): Int {
        return 31 * labelId.hashCode() + type
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelId)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomentTag> {
        override fun createFromParcel(parcel: Parcel): MomentTag {
            // Reads follow the exact order writeToParcel used, and the 1 or 0 int is turned back
            // into isSelected.
            return MomentTag(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<MomentTag?> {
            return arrayOfNulls(size)
        }
    }
}
