/*
 * Holds one institution's profile, read from JSON by Gson and passed between Android components as
 * a Parcelable. The JSON key "instId" fills instID. writeToParcel and Creator.createFromParcel are
 * written by hand, and they must read and write the properties in the same order. Equality and
 * hashing look only at instID, so two instances with the same ID count as the same institution.
 */
package com.renvivo.app.data.model.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *    机构bean
 */
data class InstInfo(

    /*** 地址 */
    val address: String = "",
    /*** 管理员名称 */
    val adminName:String = "",
    val createTime:String = "",
    val descript:String = "",
    /*** 机构全称 */
    val fullName: String = "",
    val gartenType: Long = 0,
    /***  机构ID */
    @SerializedName("instId")
    val instID: String = "",
    /***  机构简介 */
    val intro: String = "",
    /*** logo */
    val logo: String = "",
    val mobile:String = "",
    /*** 机构简称 */
    val name: String = "",
    val code:String = "",
    val instType:Int = 0,
    /***  是否永久账号 */
    val isPermanent:Boolean = false,

    val provinceName:String = "",
    val cityName:String = "",
    val areaName:String = "",

    /*** 经销商ID  */
    val agentId:String = "0",

    /***  收费模式 */
    val videoFeeType:String = "",

    /*** 免费接入模式 */
    val isFreeAccess:String = "0",

    /*** 客户经理 */
    val salesName:String = "",

    // 是否开通在线充值
    val isAllowOnlinePay:String = "",

    val babyOnlinePackageDuration:ArrayList<Int>? = null,

    val jointMode:Int? = null,

    // 是否开通快照
    val isMonitorSnapshot:Int? = null,

    val isShowHeartIsland:Int? = null,

    val isEnablePlayback:Int? = null,

    var isBannerMarkDisabled:Int? = null,

    var isShowWelfare:Int? = null,
): Parcelable {


    /**
     * Rebuilds an InstInfo by reading values in exactly the order writeToParcel writes them. If
     * you add, remove or reorder a property, change both methods together or every later value
     * will be read into the wrong field.
     */
    class Creator : Parcelable.Creator<InstInfo> {
        override fun createFromParcel(parcel: Parcel): InstInfo {
            // The arguments are positional and follow the constructor order. Each !! depends on
            // writeToParcel having written a non-null string for that field. isPermanent comes
            // back true for any nonzero int. The six trailing nullable Ints each read a presence
            // flag first, and read a value only when that flag is nonzero.
            return InstInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()!=0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0){
                    // A flag of 0 means babyOnlinePackageDuration was null when written, so no
                    // size or items follow.
                    null
                }else{
                    // The size comes before the elements. For example, [30, 90] arrives as 2, 30,
                    // 90 after the presence flag, so the loop reads exactly two ints.
                    val size = parcel.readInt()
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size){
                        list.add(parcel.readInt())
                    }
                    list
                },
                if (parcel.readInt() == 0)null else parcel.readInt(),
                if (parcel.readInt() == 0)null else parcel.readInt(),
                if (parcel.readInt() == 0)null else parcel.readInt(),
                if (parcel.readInt() == 0)null else parcel.readInt(),
                if (parcel.readInt() == 0)null else parcel.readInt(),
                if (parcel.readInt() == 0)null else parcel.readInt(),
            )
        }

        /**
         * The framework calls this when it unparcels arrays of InstInfo. It returns an array of
         * the requested size with every slot null.
         */
        override fun newArray(size: Int): kotlin.Array<InstInfo?> {
            return arrayOfNulls(size)
        }
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstInfo> = Creator()
    }

    /**
     * This replaces the data-class equality that compares every property. Two instances with the
     * same instID but different names or logos are equal here.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is InstInfo)return false

        return other.instID == instID
    }
    override fun describeContents(): Int = 0
    /**
     * The hash is taken from instID alone, which keeps it consistent with equals when instances
     * are used in sets or as map keys.
     */
    override fun hashCode(): Int {
        return instID.hashCode()
    }
    /**
     * The order here defines the parcel layout that Creator reads back, so keep the two in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(adminName)
        dest.writeString(createTime)
        dest.writeString(descript)
        dest.writeString(fullName)
        dest.writeLong(gartenType)
        dest.writeString(instID)
        dest.writeString(intro)
        dest.writeString(logo)
        dest.writeString(mobile)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(instType)
        // The Boolean is written as 1 or 0 because the reader turns it back with a nonzero check.
        dest.writeInt(if (isPermanent) 1 else 0)
        dest.writeString(provinceName)
        dest.writeString(cityName)
        dest.writeString(areaName)
        dest.writeString(agentId)
        dest.writeString(videoFeeType)
        dest.writeString(isFreeAccess)
        dest.writeString(salesName)
        dest.writeString(isAllowOnlinePay)

        // nullable values are written as a 0/1 presence flag followed by the value
        if (babyOnlinePackageDuration == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // The element count is written so the reader knows how many ints belong to the list
            // before the next field starts.
            dest.writeInt(babyOnlinePackageDuration.size)
            for (item in babyOnlinePackageDuration){
                dest.writeInt(item)
            }
        }

        // If jointMode is 2, this writes 1 then 2. If it is null, it writes a single 0, and the
        // reader skips the value.
        if (jointMode == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(jointMode)
        }

        if (isMonitorSnapshot == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(isMonitorSnapshot)
        }

        if (isShowHeartIsland == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(isShowHeartIsland)
        }

        if (isEnablePlayback == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(isEnablePlayback)
        }

        if (isBannerMarkDisabled == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // The !! is needed because isBannerMarkDisabled is a var, and Kotlin does not
            // smart-cast a mutable property after the null check.
            dest.writeInt(isBannerMarkDisabled!!)
        }

        if (isShowWelfare == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // isShowWelfare is also a var, so it needs !! for the same reason.
            dest.writeInt(isShowWelfare!!)
        }
    }
}
