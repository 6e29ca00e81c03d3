package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One workbench module (icon, name, route) with its unread count and flags: isHot == 1 when it is
 * on the common list, moduleTips == 1 when its unread badge is on, isNew == 1 for a new module;
 * moduleType is the cateType of its category.
 */
data class ModuleBean(
    var favicon: String? = null,
    var name: String? = null,
    var moduleId: String? = null,
    var router: String? = null,
    var desc: String? = null,
    var newMsg: Int = 0,
    var isHot: Int = 0,
    var isNew: Int = 0,
    var moduleTips: Int = 0,
    var moduleType: Int = 0,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(favicon)
        parcel.writeString(name)
        parcel.writeString(moduleId)
        parcel.writeString(router)
        parcel.writeString(desc)
        parcel.writeInt(newMsg)
        parcel.writeInt(isHot)
        parcel.writeInt(isNew)
        parcel.writeInt(moduleTips)
        parcel.writeInt(moduleType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModuleBean> {
        override fun createFromParcel(parcel: Parcel): ModuleBean = ModuleBean(parcel)

        override fun newArray(size: Int): Array<ModuleBean?> = arrayOfNulls(size)
    }
}
