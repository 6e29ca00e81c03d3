/*
 * Describes one time window of a broadcast rule: start and end times as text, an enter or leave
 * type, the clue text and whether the class name is read out. isBroadcastClassName and action turn
 * the numeric codes into a flag and a localized label, and any type other than 1 or 2 gives an
 * empty label. It is parceled field by field so that a BroadcastRule can write its list entries
 * inline.
 */
package com.renvivo.app.data.model.bean.dev

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

/**
 * @param effectiveTime 限制开始时间 例如：06:00
 * @param expirationTime 限制结束时间 例如：10:30
 * @param type 入园/离园（1、入园，2、离园）
 * @param clues 内容
 * @param readClassName 是否播报班级名称（1、播报，2、不播放）
 */
data class RuleContent(
    var effectiveTime: String = "06:00",
    var expirationTime: String = "10:30",
    var type: Int = 1,
    var clues: String = "",
    var readClassName: Int = 2,
) : Parcelable {
    /**
     * Any readClassName other than 1, including unknown codes, reads as false, and the setter only
     * ever stores 1 or 2.
     */
    var isBroadcastClassName: Boolean
        get() = readClassName == 1
        set(value) { readClassName = if (value) 1 else 2 }

    //动作
    val action: String
        get() = when (type) {
            1 -> getString(R.string.enter_the_garden)
            2 -> getString(R.string.out_of_the_garden)
            else -> ""
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuleContent) return false

        if (effectiveTime != other.effectiveTime) return false
        if (expirationTime != other.expirationTime) return false
        if (type != other.type) return false
        if (clues != other.clues) return false
        if (readClassName != other.readClassName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = effectiveTime.hashCode()
        result = 31 * result + expirationTime.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + clues.hashCode()
        result = 31 * result + readClassName.hashCode()
        return result
    }

    override fun toString(): String {
        return "RuleContent(effectiveTime=$effectiveTime, expirationTime=$expirationTime, type=$type, clues=$clues, readClassName=$readClassName)"
    }

    /**
     * Parcel values carry no names, so this write order must match createFromParcel exactly;
     * swapping two writes would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectiveTime)
        parcel.writeString(expirationTime)
        parcel.writeInt(type)
        parcel.writeString(clues)
        parcel.writeInt(readClassName)
    }

    companion object CREATOR : Parcelable.Creator<RuleContent> {
        override fun createFromParcel(parcel: Parcel): RuleContent {
            // Starts from the defaults and overwrites every field, and readString()!! throws a
            // NullPointerException if the parcel holds null at that position.
            return RuleContent().also { it ->
                it.effectiveTime = parcel.readString()!!
                it.expirationTime = parcel.readString()!!
                it.type = parcel.readInt()
                it.clues = parcel.readString()!!
                it.readClassName = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<RuleContent?> {
            return arrayOfNulls(size)
        }
    }
}
