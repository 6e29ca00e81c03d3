package com.renvivo.app.data.model.bean.lives

/**
 * Quality setting of one camera: [targetLevel] is the level the server asks for, [currentLevel]
 * the level in use (lowered step by step when playback fails), [quality] the levels the device
 * supports; [switchSuccessful], [width] and [height] record the last successful playback.
 */
data class YsQualityConfig(
    val liveId: String,
    val deviceSerial: String,
    val cameraNo: Int,
    val targetLevel: Int,
    var currentLevel: Int = targetLevel,
    var quality: ArrayList<VideoQuality>? = null,
    var switchSuccessful: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
)
