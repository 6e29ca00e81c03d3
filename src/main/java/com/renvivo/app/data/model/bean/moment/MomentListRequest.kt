/*
 * Carries the filters for a paged moment list query: a time range, keywords, label, publisher and
 * department IDs, and the last moment ID already loaded. Gson serializes it under the annotated
 * JSON keys. As a Parcelable it moves between Android components, so writeToParcel and CREATOR
 * must handle the fields in the same order. Each nullable number is preceded by a presence flag, 1
 * or 0.
 */
package com.renvivo.app.data.model.bean.moment

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class MomentListRequest(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var keywords: String? = null,
    @SerializedName("labelId")
    var labelID: ArrayList<String>? = null,
    @SerializedName("lastMomentId")
    var lastMomentID: String? = null,
    var momentCategory: Long = 1L,
    var releaseRole: Int? = null,
    @SerializedName("releaseUserId")
    var releaseUserID: ArrayList<String>? = null,
    @SerializedName("schDeptId")
    var schDeptID: ArrayList<String>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Creator<MomentListRequest> = object : Creator<MomentListRequest> {
            override fun createFromParcel(parcel: Parcel): MomentListRequest {
                // Reads run in the order writeToParcel wrote, with slots numbered 0 to 8. If
                // startTime was null, only a 0 was written, so slot 0 becomes null and the next
                // readInt is endTime's flag.
                return MomentListRequest(
                    if (parcel.readInt() == 0) null else parcel.readLong(), // 0
                    if (parcel.readInt() == 0) null else parcel.readLong(), // 1
                    parcel.readString(),                                    // 2
                    parcel.createStringArrayList(),                         // 3
                    parcel.readString(),                                    // 4
                    parcel.readLong(),                                      // 5
                    if (parcel.readInt() == 0) null else parcel.readInt(),  // 6
                    parcel.createStringArrayList(),                         // 7
                    parcel.createStringArrayList()                          // 8
                )
            }

            override fun newArray(size: Int): Array<MomentListRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For startTime = 5 this writes 1 and then 5; for null it writes only 0 and no long. Any
        // reader must check the flag before reading the value.
        startTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        endTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(this.keywords)
        // A null list is written as length -1, and createStringArrayList reads it back as null.
        parcel.writeStringList(this.labelID)
        parcel.writeString(this.lastMomentID)
        // momentCategory is non-null, so no flag is written and slot 5 reads the long directly.
        parcel.writeLong(this.momentCategory)

        // releaseRole uses the same flag scheme, but its value is an int, matching readInt at slot
        // 6.
        releaseRole?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeStringList(this.releaseUserID)
        parcel.writeStringList(this.schDeptID)
    }
}
