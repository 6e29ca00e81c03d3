/*
 * Holds a user's storage capacity figures and derives whole days remaining until endTime.
 */
package com.renvivo.app.data.model.bean.cloud

import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.string2millis
import com.renvivo.app.app.utils.TimeAsyncManager
import com.google.gson.annotations.SerializedName

data class UserCapacityInfo(
    val endTime: String,
    val fmtTotalSize: String,
    val fmtUseSize: String,

    @SerializedName("instId")
    val instID: Long,
    val isUnlimited: Int,
    val totalSize: Long,
    val useSize: Long,

    @SerializedName("userId")
    val userID: Long,
    val userType: Long
){
    /**
     * 过期天数
     */
    var expiredDay : Int = 0
    get() {
        // Recomputed on every read, so any assigned value is lost. Parses endTime with yyyy-MM-dd,
        // subtracts the current time from TimeAsyncManager, and divides by 86400000 ms per day.
        // For example, 172800000 ms left gives 2; past dates give negative values.
        field = ((endTime.string2millis(pattern = "yyyy-MM-dd")
            - TimeAsyncManager.getCurrentTimeStamp().millis2millis("yyyy-MM-dd"))/86400000).toInt()
        return field
    }
}
