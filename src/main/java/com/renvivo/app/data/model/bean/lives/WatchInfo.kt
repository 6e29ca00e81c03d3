/*
 * Carries one watch record as parsed from JSON by Gson: student, parent, grade and class names,
 * live ID, start time, duration, times and status.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Kotlin also makes a no-argument constructor that Gson can build
 * the object through; the JSON keys studentId and parentId fill studentID and parentID.
 */
data class WatchInfo(
    val gradeName: String? = null,
    val className: String? = null,
    val duration: Long? = null,
    val times: Long? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    val studentName: String? = null,
    @SerializedName("parentId")
    val parentID: String? = null,
    val parentName: String? = null,
    val startTime: String? = null,
    val status: Int? = null,
    val liveId: String? = null,
    val platform: Int? = null,
    val serialNo: String? = null,
    val channel: Int? = null,
)
