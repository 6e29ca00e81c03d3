/*
 * Makes an optional TabBarConfig Parcelable: writeToParcel emits a 0 or 1 presence flag, then the
 * nested config's own data, and Creator reads that flag to decide whether to rebuild it.
 */
package com.renvivo.app.data.model.bean.welfare

import android.os.Parcel
import android.os.Parcelable

/**
 * 包装实体
 */
data class TabBarConfigWrapper(
    val tabBarConfig: TabBarConfig? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBarConfigWrapper> = Creator()
    }

    class Creator : Parcelable.Creator<TabBarConfigWrapper> {
        /**
         * Any flag other than 0 hands the rest of the parcel to TabBarConfig.CREATOR.
         */
        override fun createFromParcel(source: Parcel): TabBarConfigWrapper = TabBarConfigWrapper(
            if (source.readInt() == 0) null else TabBarConfig.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<TabBarConfigWrapper?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (tabBarConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tabBarConfig.writeToParcel(dest, flags)
        }
    }
}
