/*
 * Makes an optional coin config parcelable by writing an int presence flag ahead of the nested
 * object, which CREATOR checks before rebuilding it.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class TabBarConfig(
    val coin: CoinConfig? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabBarConfig> {
            override fun createFromParcel(parcel: Parcel) = TabBarConfig(
                if (parcel.readInt() == 0) null else CoinConfig.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<TabBarConfig>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val c = coin
        // Null writes only 0; otherwise 1 precedes the coin's fields, and createFromParcel reads
        // any nonzero flag as present.
        if (c == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            c.writeToParcel(parcel, flags)
        }
    }
}
