/*
 * Describes a student contact with an optional parent list and a selection flag, and moves it
 * through an Android Parcel. Equality and hashing use only id, so entries with the same id match
 * in sets and lists whatever their other fields hold. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, including a presence marker before the parent list.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.app.utils.PinYinStringHelper

data class ContactStudent(
    /** 头像 **/
    val avatar: String? = "",
    /** 性别 **/
    val gender: Int = 0,
    /** 孩子联系人ID **/
    val id: String? = "",
    /** 姓名 **/
    val name: String? = "",
    /** 家长数 **/
    val parentCount: Int = 0,
    /** 孩子激活状态 **/
    val activateStatus: Int = 0,
    /** 家长信息 **/
    var parentList: ArrayList<Parent>? = null,
    /** 联系人IM账号ID **/
    val imAccountId: String = "",
    /** 选择状态 **/
    var select: Boolean = false,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
            ArrayList<Parent>(count).apply {
                for (i: Int in 0 until count) {
                    add(Parent.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        if (parcel.readInt() == 0) false else true
    ) {

    }

    override fun equals(other: Any?): Boolean {
        if (other !is ContactStudent) {
            return false
        }
        // Only id is compared, so two students whose ids are both null count as equal.
        return other.id == id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeInt(gender)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(parentCount)
        parcel.writeInt(activateStatus)
        // Writes a 0 marker for a null list, or a 1 marker followed by the size and each parent.
        if (parentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(parentList!!.size)
            for (item: Parent in parentList!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(imAccountId)
        parcel.writeInt(if (select) 1 else 0)
    }

    /**
     * Recomputed from name on every read, and never written to the parcel.
     */
    val firstStr: String get() = PinYinStringHelper.getAlpha(name)

    companion object CREATOR : Parcelable.Creator<ContactStudent> {
        override fun createFromParcel(parcel: Parcel): ContactStudent {
            return ContactStudent(parcel)
        }

        override fun newArray(size: Int): Array<ContactStudent?> {
            return arrayOfNulls(size)
        }
    }
}
