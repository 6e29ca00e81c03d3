/*
 * Parcelable relative record whose identity rests on id alone, so two records with the same id are
 * equal even if name, relation or the mutable select flag differ. relationName maps the numeric
 * relation to a display label, and the parcel methods write and read the fields in one shared
 * order, with nullable ints stored as a flag then a value.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Parent(
    val avatar: String? = null,
    val firstContact: Int? = null,
    val id: String? = null,
    val imAccountId: String? = null,
    val mobile: String? = null,
    var name: String? = null,
    val reCode: String? = null,
    val relation: Int? = null,
    var studentId: String? = null,
    var select: Boolean = false,
) : Parcelable {
    val relationName
        get() = arrayOf(
            "爸爸",
            "妈妈",
            "爷爷",
            "奶奶",
            "外公",
            "外婆",
            "伯父",
            "伯母",
            "叔叔",
            "婶婶",
            "姑父",
            "姑母",
            "舅舅",
            "舅妈",
            "姐姐",
            "哥哥",
            "嫂嫂",
            "姨妈",
            "姑丈",
            "其他亲属",
            "其他亲属"
        ).run {
            // relation is 1-based, so 1 gives the first label and 21 the last; null, zero,
            // negatives or anything above 21 fall back to the same label that entries 20 and 21
            // hold.
            if (relation != null && relation in 1..21) {
                this[relation - 1]
            } else {
                "其他亲属"
            }
        }

    override fun equals(other: Any?): Boolean {
        if (other !is Parent) return false
        return other.id == this.id
    }

    /**
     * A null id hashes to 0, matching equals, which treats two null ids as equal.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // nullable ints are written as a presence flag followed by the value
        if (firstContact==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(firstContact)
        }
        parcel.writeString(id)
        parcel.writeString(imAccountId)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        if (relation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relation)
        }
        parcel.writeString(studentId)
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parent> {
        /**
         * Must mirror writeToParcel's order exactly, or every later field is read from the wrong
         * slot.
         */
        override fun createFromParcel(parcel: Parcel): Parent {
            return Parent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Parent?> {
            return arrayOfNulls(size)
        }
    }
}
