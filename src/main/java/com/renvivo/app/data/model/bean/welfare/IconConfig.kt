/*
 * Makes two optional BrandConfig icon sets parcelable: each is written as a 1 flag plus its own
 * data, or as a lone 0 when null, and read back in the same order, others then parents.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class IconConfig(
    val others: BrandConfig? = null, //其他品牌icon
    val parents: BrandConfig? = null//家长品牌icon
                     ) : Parcelable {
    override fun writeToParcel(parcel : Parcel , flags : Int) {
        others?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel , flags)
        } ?: parcel.writeInt(0)

        parents?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel , flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IconConfig> {
        override fun createFromParcel(parcel : Parcel) : IconConfig {
            // Each readInt takes one flag, so the read order must match writeToParcel or the
            // others data would land in parents.
            return IconConfig(
                if (parcel.readInt() == 0) null else BrandConfig.CREATOR.createFromParcel(parcel) ,
                if (parcel.readInt() == 0) null else BrandConfig.CREATOR.createFromParcel(parcel)
                             )
        }

        override fun newArray(size : Int) : Array<IconConfig?> {
            return arrayOfNulls(size)
        }
    }
}
