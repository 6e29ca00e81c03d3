/*
 * Carries two optional StateConfig values across Android Parcel boundaries. writeToParcel writes
 * brand2 and then brand1, each behind an int marker. The Parcel constructor, which CREATOR calls,
 * reads them back in that same order, so the two must change together.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class BrandConfig(
    val brand2: StateConfig? = null,
    val brand1: StateConfig? = null
) : Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else StateConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) StateConfig.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Both fields have the same type, so swapping the order of these blocks would quietly swap
     * brand1 and brand2 on reading instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brand2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested StateConfig writes straight into this parcel after its marker, so its own
            // reader must consume exactly these bytes.
            brand2.writeToParcel(parcel, flags)
        }
        if (brand1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brand1.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 reports no file descriptors in this object.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrandConfig> {
        override fun createFromParcel(parcel: Parcel): BrandConfig {
            return BrandConfig(parcel)
        }

        override fun newArray(size: Int): Array<BrandConfig?> {
            return arrayOfNulls(size)
        }
    }
}
