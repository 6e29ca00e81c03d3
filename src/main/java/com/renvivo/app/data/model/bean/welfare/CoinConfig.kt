/*
 * Moves optional title, icon and pageTitle settings across Android Parcel boundaries.
 * writeToParcel writes the three fields in the order they are declared, each behind a 0/1 int
 * marker. The Parcel constructor, which CREATOR calls, reads them back in that same order. Any new
 * field must be written and read at the same position.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class CoinConfig(
    val title: TitleConfig? = null,
    val icon: IconConfig? = null,
    val pageTitle: TitleConfig? = null
) : Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else TitleConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else IconConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) TitleConfig.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * title and pageTitle are both TitleConfig, so getting their order wrong would quietly swap
     * their values instead of causing a read error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        // A null pageTitle writes only the 0 marker and no TitleConfig data.
        if (pageTitle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pageTitle.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoinConfig> {
        override fun createFromParcel(parcel: Parcel): CoinConfig {
            return CoinConfig(parcel)
        }

        /**
         * The array comes back filled with nulls for the caller to populate.
         */
        override fun newArray(size: Int): Array<CoinConfig?> {
            return arrayOfNulls(size)
        }
    }
}
