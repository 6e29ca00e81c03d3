/*
 * Makes two optional BrandConfig values Parcelable, one for the parent side and one for everyone
 * else. Each is stored as a 0 or 1 presence flag followed by its data, with others written first
 * and then parents.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

data class TitleConfig(
    val others: BrandConfig? = null,    // 非家长端
    val parents: BrandConfig? = null,    // 家长端
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleConfig> = Creator()
    }

    class Creator : Parcelable.Creator<TitleConfig> {
        /**
         * Reads must follow the write order exactly; swapping these two arguments would hand the
         * bytes written for others to parents.
         */
        override fun createFromParcel(source: Parcel): TitleConfig = TitleConfig(
            if (source.readInt() == 0) null else BrandConfig.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else BrandConfig.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<TitleConfig?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (others == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            others.writeToParcel(dest, flags)
        }

        if (parents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            parents.writeToParcel(dest, flags)
        }
    }
}
