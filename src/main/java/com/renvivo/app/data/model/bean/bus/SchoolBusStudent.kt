/*
 * Holds one student record read from JSON through Gson and lets it be passed between Android
 * components as a Parcelable. The fields are written to the parcel and read back from it in the
 * same fixed order.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SchoolBusStudent(
    val avatar: String? = null,
    @SerializedName("class_id") val classID: String? = null,
    @SerializedName("class_name") val className: String? = null,
    @SerializedName("grade_id") val gradeID: String? = null,
    @SerializedName("grade_name") val gradeName: String? = null,
    val name: String? = null,
    @SerializedName("student_id") val studentID: String? = null
) : Parcelable {
    /**
     * Zero: the parcel holds only strings, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order in createFromParcel. Swapping any
     * two lines would put values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(avatar)
            writeString(classID)
            writeString(className)
            writeString(gradeID)
            writeString(gradeName)
            writeString(name)
            writeString(studentID)
        }
    }

    companion object CREATOR : Parcelable.Creator<SchoolBusStudent> {
        override fun createFromParcel(parcel: Parcel): SchoolBusStudent {
            return parcel.run {
                SchoolBusStudent(
                    readString(),
                    readString(), readString(), readString(), readString(), readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<SchoolBusStudent?> {
            return arrayOfNulls(size)
        }
    }
}
