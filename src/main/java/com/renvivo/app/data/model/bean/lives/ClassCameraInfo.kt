/*
 * Groups a class's monitor cameras with its class and grade IDs and names so the group can be sent
 * through a Parcel. writeToParcel writes the camera count, then each camera, then the four
 * strings. createFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassCameraInfo(
    var cameras: ArrayList<MonitorCamera>,
    @SerializedName("classId") val classID: String,
    val className: String,
    @SerializedName("gradeId") val gradeID: String,
    val gradeName: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cameras.size)
        cameras.forEach { it.writeToParcel(parcel,flags) }
        parcel.writeString(classID)
        parcel.writeString(className)
        parcel.writeString(gradeID)
        parcel.writeString(gradeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassCameraInfo> {
        override fun createFromParcel(parcel: Parcel): ClassCameraInfo {
            val cameras = ArrayList<MonitorCamera>()
            val size = parcel.readInt()
            for (i in 0 until size) {
                cameras.add(MonitorCamera.createFromParcel(parcel))
            }
            // The four strings are read in write order and asserted non-null, so a parcel holding
            // a null string throws here.
            return ClassCameraInfo(
                cameras,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClassCameraInfo?> {
            return arrayOfNulls(size)
        }
    }

}
