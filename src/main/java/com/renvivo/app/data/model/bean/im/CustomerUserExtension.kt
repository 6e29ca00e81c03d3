/*
 * Carries a user's id, role and student fields so Android can pass them between components in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order (id,
 * role flag, role, studentId, studentName), or each later read lands on the wrong value.
 */
package com.renvivo.app.data.model.bean.im

import android.os.Parcel
import android.os.Parcelable

data class CustomerUserExtension(
    val id: String?,
    val role: Int?,
    val studentId: String?,
    val studentName: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CustomerUserExtension> {
        override fun createFromParcel(parcel: Parcel): CustomerUserExtension {
            return CustomerUserExtension(parcel)
        }

        override fun newArray(size: Int): Array<CustomerUserExtension?> {
            return arrayOfNulls(size)
        }
    }

    // role is preceded by a presence flag: 0 means null
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null role writes only the flag, so the reader sees 0 and skips the second readInt.
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(role)
        }
        parcel.writeString(studentId)
        parcel.writeString(studentName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
