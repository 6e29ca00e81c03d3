/*
 * Holds a broadcast rule with an id, name, repeat count and an optional list of RuleContent time
 * entries, and flattens it to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, with each RuleContent
 * written by its own writeToParcel. Equality and hashing look only at ruleID.
 */
package com.renvivo.app.data.model.bean.dev

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BroadcastRule(
    @SerializedName("ruleId")
    var ruleID: String = "",
    var name: String = "",
    var broadcastCount: Int = 2,
    var ruleTimes: ArrayList<RuleContent>? = null
) : Parcelable {
    // Rules are considered equal when they share the same rule id
    override fun equals(other: Any?): Boolean {
        return other is BroadcastRule && ruleID == other.ruleID
    }

    /**
     * Hashes only ruleID, matching equals, so two rules with the same id but different names or
     * times count as duplicates in a HashSet or map key.
     */
    override fun hashCode(): Int {
        return ruleID.hashCode()
    }

    override fun toString(): String {
        return "BroadcastRule(ruleID=$ruleID, name=$name, broadcastCount=$broadcastCount, ruleTimes=$ruleTimes)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruleID)
        parcel.writeString(name)
        parcel.writeInt(broadcastCount)
        val list = ruleTimes
        // A presence flag comes before the list so that null survives the round trip: null writes
        // 0, while a two-entry list writes 1, then 2, then the five fields of each entry.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BroadcastRule> {
        override fun createFromParcel(parcel: Parcel): BroadcastRule {
            return BroadcastRule().also {
                it.ruleID = parcel.readString()!!
                it.name = parcel.readString()!!
                it.broadcastCount = parcel.readInt()
                val flag = parcel.readInt()
                it.ruleTimes = if (flag == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<RuleContent>(size).apply {
                        repeat(size) {
                            this += RuleContent.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            }
        }

        override fun newArray(size: Int): Array<BroadcastRule?> {
            return arrayOfNulls(size)
        }

    }
}
