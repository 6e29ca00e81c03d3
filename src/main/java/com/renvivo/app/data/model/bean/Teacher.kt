/*
 * Holds a teacher's profile and a mutable select flag, and passes it between Android components as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and createFromParcel reads them
 * back in that same order.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.renvivo.app.app.utils.PinYinStringHelper

data class Teacher(val avatar: String? = null,
                   val gender: Long? = null,
                   val id: String? = null,
                   val mobile: String? = null,
                   val name: String? = null,
                   val reCode: String? = null,
                   val title: String? = null,
                   var select: Boolean = false
): Parcelable {
    // Teachers are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        if (other !is Teacher)return false
        // The select flag is ignored, and two teachers whose ids are both null count as equal.
        return other.id == id
    }
    /**
     * A null id hashes to 0, which keeps hashing consistent with the id-only equals.
     */
    override fun hashCode(): Int = id?.hashCode() ?: 0
    /**
     * This value is worked out again from name on every access and is never stored.
     */
    val firstStr: String get() = PinYinStringHelper.getAlpha(name)

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Teacher> {
        override fun createFromParcel(parcel: Parcel): Teacher =
            parcel.run {
                // A leading int of 0 means gender was null; any other value means a long follows.
                Teacher(readString(), if (readInt() == 0) null else readLong(),
                    readString(), readString(), readString(),
                    readString(), readString(), readInt() != 0)
            }

        override fun newArray(size: Int) = arrayOfNulls<Teacher>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // Writes the flag 1 and then the long, or just 0 when gender is null, so that the reader
        // knows whether to read a long.
        gender?.let { parcel.writeInt(1);parcel.writeLong(gender) }?:parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        parcel.writeString(title)
        parcel.writeInt(if (select) 1 else 0)
    }

}
