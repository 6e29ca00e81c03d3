/*
 * Pairs a list of monitored cameras with the server's time.
 */
package com.renvivo.app.data.model.bean.lives

data class CameraStatusResponse(
    val cameras: List<MonitorCamera>,
    val serverTime: Long
)
