package com.renvivo.app.data.model.bean.ad

/** Device ids reported by the ad SDK (AdSdkManager.handleTakuDeviceInfo). */
data class DeviceInfo(
    val oaid: String? = null,
    val androidId: String? = null,
    val imei: String? = null,
)
