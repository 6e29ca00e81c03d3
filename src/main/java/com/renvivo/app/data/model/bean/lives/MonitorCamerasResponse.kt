/*
 * Holds the per-class camera groups together with a holiday flag and a server timestamp.
 */
package com.renvivo.app.data.model.bean.lives

data class MonitorCamerasResponse(
    val cameras: ArrayList<ClassCameraInfo>,
    val isHolidays: Boolean,
    val serverTime: Long
)
