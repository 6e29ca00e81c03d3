/*
 * Holds a category name, a type code and its modules, and moves the whole group through an Android
 * Parcel. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them, with the module count placed before the modules.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class CateModuleBean(
    var cateName: String? = null,
    var cateType: Int = 0,
    var modules: ArrayList<ModuleBean> = arrayListOf(),
) :
    Parcelable {
    /**
     * Reads a count first and then builds exactly that many ModuleBean entries, so a count of 2
     * consumes the next two.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(),
        parcel.readInt().let { count ->
            ArrayList<ModuleBean>(count).apply {
                for (i in 0 until count) {
                    add(ModuleBean.CREATOR.createFromParcel(parcel))
                }
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cateName)
        parcel.writeInt(cateType)
        // The size goes first so the reader knows how many modules follow.
        parcel.writeInt(modules.size)
        for (item: ModuleBean in modules) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CateModuleBean> {
        override fun createFromParcel(parcel: Parcel): CateModuleBean {
            return CateModuleBean(parcel)
        }

        override fun newArray(size: Int): Array<CateModuleBean?> {
            return arrayOfNulls(size)
        }
    }
}
