/*
 * Carries three module lists (hot, ordinary and all) and flattens them into a Parcel as runs, each
 * starting with its count. The CREATOR reads the runs back in the same order to rebuild the
 * object.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class WorkModuleResponse(
    var hotModules: ArrayList<ModuleBean> = arrayListOf(),//常用应用
    var ordinaryModules: ArrayList<CateModuleBean> = arrayListOf(),
    var allModules: ArrayList<CateModuleBean> = arrayListOf(),
) : Parcelable {

    /**
     * Each list is written as its size followed by each bean's own parcel data. Nothing marks
     * where one run ends, so the reader depends on these counts; an empty list writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
     parcel.writeInt(hotModules.size)
     hotModules.forEach { bean ->
         bean.writeToParcel(parcel,flags)
     }
     parcel.writeInt(ordinaryModules.size)
     ordinaryModules.forEach { bean->
         bean.writeToParcel(parcel,flags)
     }
     parcel.writeInt(allModules.size)
     allModules.forEach { bean->
         bean.writeToParcel(parcel,flags)
     }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<WorkModuleResponse> {
        override fun createFromParcel(parcel: Parcel): WorkModuleResponse {
            // Reads must mirror writeToParcel exactly: hot, then ordinary, then all. For example,
            // sizes 2, 0, 1 read back as two ModuleBeans, no ordinary beans and one
            // CateModuleBean.
            val hotNumber = parcel.readInt()
            val hotModules = ArrayList<ModuleBean>(hotNumber)
            repeat(hotNumber) {
                hotModules.add(ModuleBean.createFromParcel(parcel))
            }
            val ordinaryModuleCount = parcel.readInt()
            val ordinaryModules = ArrayList<CateModuleBean>(ordinaryModuleCount)
            repeat(ordinaryModuleCount) {
                ordinaryModules.add(CateModuleBean.createFromParcel(parcel))
            }
            val allModuleCount = parcel.readInt()
            val allModules = ArrayList<CateModuleBean>(allModuleCount)
            repeat(allModuleCount){
                allModules.add(CateModuleBean.createFromParcel(parcel))
            }
            return WorkModuleResponse(
                hotModules,
                ordinaryModules,
                allModules
            )
        }

        override fun newArray(size: Int): Array<WorkModuleResponse?> {
         return arrayOfNulls(size)
        }
    }
}
