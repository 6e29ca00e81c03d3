/*
 * Gson model of a camera's play address, with cameraInfo left mutable so it can be set after
 * parsing.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class CameraPlayUrlResponse(
    @SerializedName("liveId")
    val liveID: String,
    val onlineStatus: Int,
    @SerializedName("rtmpUrl")
    val rtmpURL: String?,
    val serviceTime: String,
    var cameraInfo: MonitorCamera? = null
)
