package com.renvivo.app.data.model.bean.bus

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Morning and afternoon run windows of a bus. */
@Parcelize
data class OperateTime(
    val am: RunTime,
    val pm: RunTime,
) : Parcelable

/** One run window, times as HH:mm. */
@Parcelize
data class RunTime(
    @SerializedName("start_time")
    val startTime: String = "",
    @SerializedName("end_time")
    val endTime: String = "",
) : Parcelable
