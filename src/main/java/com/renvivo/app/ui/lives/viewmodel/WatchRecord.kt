/*
 * Gson model for one page of watch records: paging numbers, the total count and the list of
 * records. Every property has a default, so Kotlin also generates a no-argument constructor.
 * Through that constructor, a key missing from the JSON keeps its default value instead of
 * becoming null.
 */
package com.renvivo.app.ui.lives.viewmodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class WatchRecord (
    @SerializedName("pageNum")
    val pageNum: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("records")
    val records: List<Record> = emptyList(),
    @SerializedName("total")
    val total: Int = 0
){
    @Parcelize
    data class Record (
        @SerializedName("className")
        val className: String = "",
        @SerializedName("duration")
        val duration: Long = 0L,//实际观看时长
        @SerializedName("parentId")
        val parentId: Long = 0L,
        @SerializedName("parentName")
        val parentName: String = "",
        @SerializedName("startTime")
        val startTime: Long = 0L,//开播时间
        @SerializedName("studentId")
        val studentId: Long = 0L,
        @SerializedName("studentName")
        val studentName: String = "",
        @SerializedName("liveId")
        val liveId: String = "",
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("times")
        val times: String = ""//开播时间
    ): Parcelable
}
