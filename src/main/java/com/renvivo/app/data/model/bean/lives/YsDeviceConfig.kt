package com.renvivo.app.data.model.bean.lives

/** Stored picture-quality setting of each EZVIZ camera, keyed by live id (MMKV "ysDeviceQualityConfig"). */
data class YsDeviceConfig(
    val deviceConfig: HashMap<String, YsQualityConfig> = hashMapOf()
)
