/*
 * Carries two nullable strings, selected and normal, through an Android Parcel, written and read
 * in that same order.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class StateConfig(
    val selected: String? = null,
    val normal: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StateConfig> {
            override fun createFromParcel(parcel: Parcel) =
                StateConfig(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<StateConfig>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel takes the first string read as selected and the second as normal, so
        // reordering these writes swaps the values.
        parcel.writeString(selected)
        parcel.writeString(normal)
    }
}
