/*
 * Holds an institution's storage quota: raw and formatted total and used sizes, an unlimited flag,
 * and an end date from which the remaining days are derived.
 */
package com.renvivo.app.data.model.bean.cloud

import com.renvivo.app.app.ext.string2millis
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.utils.TimeAsyncManager
import com.google.gson.annotations.SerializedName

data class InstCapacityInfo (
    /*结束时间*/
    val endTime: String,

    /*总共容量*/
    val fmtTotalSize: String,

    /*以使用容量*/
    val fmtUseSize: String,

    /*机构ID*/
    @SerializedName("instId")
    val instID: Long,

    /*是否不限制容量*/
    val isUnlimited: Int,

    /*总容量*/
    val totalSize: Long,

    /*以使用容量*/
    val useSize: Long
){
    /*到期天数，每次读取时按当前时间重新计算*/
    var expiredDay : Int = 0
    get(){
        // Parses both values with the "yyyy-MM-dd" pattern and divides their difference by one day
        // in milliseconds. An end date three days away gives 3, and a past end date gives a
        // negative count.
        field = ((string2millis(endTime, pattern = "yyyy-MM-dd") - millis2millis(
            TimeAsyncManager.getCurrentTimeStamp(),"yyyy-MM-dd",
        )) / 86400000).toInt()
        return field
    }
}
